/*
 * Holds class literals for many of the app's classes, including the ProxyTextView view subclass
 * and the AppFileProvider content provider, in a single instance field. Each entry is a
 * compile-time class reference, so every listed class must exist under its imported name for this
 * file to compile; renaming, moving or deleting one means editing both its import and its array
 * entry. Evaluating a class literal loads the class without running its static initializers, so
 * building the array starts no component's setup code. The array is rebuilt for each new
 * ClassRegistry instance.
 */
package com.seltalor;

import com.adlisteners.AdListenerHub;
import com.dalsavia.AgeAgreementActivity;
import com.app.tracking.AnalyticsAdapter;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.talmetec.AnalyticsBridge;
import com.analyticslog.AnalyticsLogger;
import com.anchor.AnchorComponent;
import com.bannerhub.BannerHub;
import com.beacon.BeaconComponent;
import com.app.init.AppInitializer;
import com.browser.BrowserActivity;
import com.cachecleaner.CacheCleaner;
import com.k.ui.ConfigActivity;
import com.core.bridge.CoreBridge;
import com.ixletro.view.CountdownView;
import com.mzjjkp.DeepLinkActivity;
import com.deviceinfo.DeviceInfo;
import com.app.analytics.EventReporter;
import com.dialog.ExitDialogActivity;
import com.ixranix.FileActionReceiver;
import com.norrero.AppFileProvider;
import com.game.analytics.TrackingWrapper;
import com.branefen.GameSdk;
import com.gateway.GatewayComponent;
import com.ui.gif.GifView;
import com.harbor.HarborComponent;
import com.hub.HubComponent;
import com.keeper.KeeperComponent;
import com.link.LinkComponent;
import com.evtavia.MessageBridge;
import com.modules.ModuleRegistry;
import com.belviren.NativeBridge;
import com.nativechannel.NativeChannel;
import com.belvovex.NativeKeys;
import com.pivot.PivotComponent;
import com.plugins.sdk.SdkPlugin;
import com.portal.PortalComponent;
import com.rendatix.PrivacyTipActivity;
import com.providerdirectory.ProviderDirectory;
import com.valnelix.ProviderRegistry;
import com.dorveno.ProxyTextView;
import com.welvatia.PulseLoadingView;
import com.widget.RatioFrameLayout;
import com.relay.RelayComponent;
import com.pbehko.RemoteConfig;
import com.report.AnalyticsReporter;
import com.rewardhub.RewardHub;
import com.app.ui.RoundImageView;
import com.ads.mediation.AdAdapter;
import com.torletor.agent.SocialAgentManager;
import com.talmetec.events.SdkBridge;
import com.servicedirectory.ServiceDirectory;
import com.services.ServiceRegistry;
import com.ka.orderpay.OrderPayDialog;
import com.daldavel.SplashActivity;
import com.splashhub.SplashHub;
import com.velrelor.entry.StartupInitializer;
import com.app.umeng.UmengAnalytics;
import com.transparent.TransparentActivity;
import com.unity.bridge.UnityGameActivity;
import com.rie.vivo.VivoSdkHelper;
import com.draneza.DraneZaActivity;
import com.nordanix.WebViewActivity;

/**
 * Declares no constructor, methods or static state, so all its content is the clzz field
 * initializer, which runs when an instance is created. The field is public and not final, so
 * callers can reassign it or overwrite individual slots. Entries stay in the order written, so
 * code that picks a class by index depends on that order: inserting a class in the middle shifts
 * every index after it, while appending at the end keeps existing indexes. Nothing rejects
 * duplicates; a class listed twice simply fills two slots.
 */
public class ClassRegistry {
    // Direct references to the app's component classes, collected in one array.
    public Class[] clzz = {
            ConfigActivity.class,
            VivoSdkHelper.class,
            StartupInitializer.class,
            AdAdapter.class,
            TrackingWrapper.class,
            AnalyticsDispatcher.class,
            UmengAnalytics.class,
            AnalyticsAdapter.class,
            SocialAgentManager.class,
            OrderPayDialog.class,
            SdkPlugin.class,
            AppInitializer.class,
            CountdownView.class,
            RatioFrameLayout.class,
            PulseLoadingView.class,
            GifView.class,
            ProxyTextView.class,
            RoundImageView.class,
            DeepLinkActivity.class,
            AgeAgreementActivity.class,
            WebViewActivity.class,
            BrowserActivity.class,
            PrivacyTipActivity.class,
            TransparentActivity.class,
            PortalComponent.class,
            SplashActivity.class,
            UnityGameActivity.class,
            GatewayComponent.class,
            ExitDialogActivity.class,
            DraneZaActivity.class,
            AppFileProvider.class,
            FileActionReceiver.class,
            EventReporter.class,
            ProviderRegistry.class,
            SdkBridge.class,
            ServiceRegistry.class,
            ModuleRegistry.class,
            RelayComponent.class,
            HubComponent.class,
            ServiceDirectory.class,
            AnalyticsReporter.class,
            AnchorComponent.class,
            BeaconComponent.class,
            ProviderDirectory.class,
            KeeperComponent.class,
            HarborComponent.class,
            AnalyticsBridge.class,
            LinkComponent.class,
            NativeBridge.class,
            BannerHub.class,
            NativeChannel.class,
            RewardHub.class,
            AdListenerHub.class,
            AnalyticsLogger.class,
            PivotComponent.class,
            MessageBridge.class,
            NativeKeys.class,
            SplashHub.class,
            CacheCleaner.class,
            RemoteConfig.class,
            DeviceInfo.class,
            CoreBridge.class,
            GameSdk.class

    };
}
