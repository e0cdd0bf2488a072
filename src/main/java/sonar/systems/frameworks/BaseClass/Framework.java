package sonar.systems.frameworks.BaseClass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the ad frameworks that AppActivity creates: it hands each one the activity and forwards
 * its lifecycle. Every hook does nothing unless a framework overrides it.
 */
public class Framework {
    /**
     * AppActivity calls this for every framework before onCreate, so a framework can keep the
     * activity for its later hooks.
     */
    public void SetActivity(Activity activity) {}
    public void onCreate(Bundle savedInstanceState) {}
    public void onStart() {}
    public void onStop() {}
    public void onPause() {}
    public void onResume() {}
    public void onDestroy() {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
