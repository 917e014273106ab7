/*
 * Registered with ARouter at /configure/service, this implementation keeps the install attribution
 * channel in a field mirrored to LanguageSettings, stores incoming deep links and their lang
 * parameter, and routes jump links to a book page, a mapped app route or a web view. init reloads
 * the channel saved by an earlier saveAttribution, so it should run before getUnderTakenInfo
 * relies on the field. markUnderTakeShown clears the channel and the deep link and sets the dialog
 * flag, after which getUnderTakenInfo yields an empty string.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.configure;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.alibaba.android.arouter.facade.annotation.Route;

import app.util.JsonUtils;

import app.component.ComponentLocator;
import web.route.path.UrlPathMapper;
import app.language.LanguageSettings;
import app.router.AppRouter;
import app.util2.NavigationHelper;
import app.util2.ObjectUtils;

import novel.rhino.common.bean.user.RhinoAttribution;
import novel.rhino.service.config.ConfigureService;
import novel.rhino.service.report.ReportService;

@Route(path = "/configure/service")
public class ConfigureServiceImpl implements ConfigureService {

    /**
     * Cached attribution. saveAttribution writes it through to LanguageSettings, and init reads it back
     * from there.
     */
    public String channel;

    @Override
    public String resolveUrl(String key) {
        // Delegates entirely to the UrlPathMapper singleton; openJumpLink uses the same mapping
        // for rhinoopen links that carry no hashId.
        return UrlPathMapper.getInstance().mapUrl(key);
    }

    @Override
    public void saveAttribution(String channel) {
        // The field and the stored setting are updated together, so a later init on a fresh
        // instance reads back the same value.
        this.channel = channel;
        LanguageSettings.INSTANCE.setAttribution(channel);
    }

    @Override
    public void init(Context context) {
        LanguageSettings.INSTANCE.getAttributionDeepLink();
        this.channel = LanguageSettings.INSTANCE.getAttribution();
    }

    @Override
    public void saveDeepLink(String url) {
        // An empty or null url changes nothing. For example, a url ending in ?lang=es saves es as
        // the language and then stores the whole url as the attribution deep link; without lang,
        // only the url is stored.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String lang = uri.getQueryParameter("lang");
            if (!TextUtils.isEmpty(lang)) {
                LanguageSettings.INSTANCE.setSavedLanguage(lang);
            }
            LanguageSettings.INSTANCE.setAttributionDeepLink(url);
        }
    }

    /**
     * After this, getUnderTakenInfo returns "" for as long as the under-take dialog flag stays true.
     */
    @Override
    public void markUnderTakeShown() {
        saveAttribution("");
        LanguageSettings.INSTANCE.setAttributionDeepLink("");
        LanguageSettings.INSTANCE.setUnderTakeDialogShown(true);
    }

    @Override
    public boolean openJumpLink(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.toLowerCase().startsWith("rhinoopen")) {
            Uri uri = Uri.parse(url);

            String hashId = uri.getQueryParameter("hashId");
            if (TextUtils.isEmpty(hashId)) {
                AppRouter router = new AppRouter(context);
                router.openUri(UrlPathMapper.getInstance().mapUrl(url));
            } else {
                NavigationHelper.openBookDetail(context, hashId);
            }
        } else {
            AppRouter router = new AppRouter(context);
            router.openWebView(url);
        }
        return true;
    }

    /**
     * Returns "" once the under-take dialog has been shown. Otherwise returns the stored channel.
     * When the channel is empty, returns the JSON of a RhinoAttribution copied from Adjust. If Adjust
     * has no attribution yet, the empty channel comes back unchanged.
     */
    @Override
    public String getUnderTakenInfo() {
        String parameterString = channel;

        if (LanguageSettings.INSTANCE.isUnderTakeDialogShown()) {
            parameterString = "";
        } else {
            // The Adjust result is not written back to channel. Each call made while the channel
            // is empty reports the event and queries Adjust again, even when Adjust returns null.
            if (ObjectUtils.isEmpty(channel)) {

                ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("getAttributionFromAdjust");
                AdjustAttribution attributionAdjust = Adjust.getAttribution();
                if (attributionAdjust != null) {
                    RhinoAttribution attribution = new RhinoAttribution();

                    attribution.trackerToken = attributionAdjust.trackerToken;
                    attribution.trackerName = attributionAdjust.trackerName;
                    attribution.network = attributionAdjust.network;

                    attribution.campaign = attributionAdjust.campaign;
                    attribution.adgroup = attributionAdjust.adgroup;
                    attribution.creative = attributionAdjust.creative;

                    attribution.clickLabel = attributionAdjust.clickLabel;
                    attribution.adid = attributionAdjust.adid;
                    attribution.costType = attributionAdjust.costType;
                    // costAmount is turned into text by string concatenation, while the other
                    // fields are copied as they are.
                    attribution.costAmount = attributionAdjust.costAmount + "";
                    attribution.costCurrency = attributionAdjust.costCurrency;

                    parameterString = JsonUtils.toJson(attribution);
                }
            }
        }
        return parameterString;
    }

    @Override
    public void refreshConfig() {
        // Only the deep link is cleared; the channel and the dialog flag are kept.
        LanguageSettings.INSTANCE.setAttributionDeepLink("");
    }

}
