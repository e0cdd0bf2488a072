/*
 * A WebView client that reports page loads, intercepted requests and loaded resources to
 * CreativeInfoManager under the "com.mintegral.msdk" key. Each interception override first gets
 * the default response from WebViewClient, then returns whatever CreativeInfoManager hands back.
 * Page-finished events are logged and reported, then passed on to a separate handler method.
 */
package com.mbridge.msdk.video.module;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

final class MBridgeVideoView$6 extends WebViewClient {
   /**
    * Owning view set by the constructor; none of the shown methods read it.
    */
   final MBridgeVideoView videoView;

   MBridgeVideoView$6(MBridgeVideoView view) {
      this.videoView = view;
   }

   public final void onPageFinished(WebView view, String url) {
      Logger.d("Mintegral|SafeDK: Execution> Lcom/mbridge/msdk/video/module/MBridgeVideoView$6;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
      // Reported before the delegated handler runs, so the report is sent even if that handler
      // throws.
      CreativeInfoManager.onWebViewPageFinished("com.mintegral.msdk", view, url);
      this.safedk_MBridgeVideoView$6_onPageFinished_35238417b239b81bef079b39189a6295(view, url);
   }

   public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
   }

   public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      // This overload passes the whole request, so CreativeInfoManager also sees its headers, not
      // just the URL.
      return CreativeInfoManager.onWebViewResponseWithHeaders("com.mintegral.msdk", view, request, super.shouldInterceptRequest(view, request));
   }

   public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      return CreativeInfoManager.onWebViewResponse("com.mintegral.msdk", url, super.shouldInterceptRequest(view, url));
   }

   public void onLoadResource(WebView view, String url) {
      // Default handling runs first, then the resource is reported.
      super.onLoadResource(view, url);
      CreativeInfoManager.onResourceLoaded("com.mintegral.msdk", view, url);
   }

   public void safedk_MBridgeVideoView$6_onPageFinished_35238417b239b81bef079b39189a6295(WebView view, String url) {
   }
}
