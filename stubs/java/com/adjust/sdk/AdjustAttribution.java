// Stand-in for Adjust (the served 5.0.1 refuses to start without its native signature library): it keeps and logs what it would send.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerName;
    public String network;
    public String campaign;
}
