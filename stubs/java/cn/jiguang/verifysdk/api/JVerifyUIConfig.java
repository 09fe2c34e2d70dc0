// Stand-in for JVerification (cn.jiguang.sdk:jverification, not served by any registry): one-key
// login through the carrier is not available here. The look of the authorisation page: the builder keeps every
// setting by its name (JVerifyUIConfig.get) and the custom views with their click callbacks.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {
    private final Map<String, Object> settings;
    private final List<CustomView> customViews;

    private JVerifyUIConfig(Builder builder) {
        this.settings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.settings));
        this.customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    /** The value given to a setter, by the setter's name without "set" (e.g. "NavText"), or null. */
    public Object get(String name) {
        return settings.get(name);
    }

    public List<CustomView> getCustomViews() {
        return customViews;
    }

    public static final class CustomView {
        public final View view;
        public final boolean finishFlag;
        public final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        /**
         * Every setter ends here and only records its value under the setter's name; nothing reads
         * these values to draw a page, whereas in JVerification the builder's settings shape the
         * one-key login authorisation page the SDK shows.
         */
        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        /**
         * The view and its callback are only stored in this stub; in JVerification the view is
         * placed on the authorisation page, the callback runs when it is clicked, and a true
         * finishFlag closes the page on that click.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }

        public Builder setNavText(String value) {
            return put("NavText", value);
        }

        public Builder setNavTransparent(boolean value) {
            return put("NavTransparent", value);
        }

        public Builder setNavColor(int value) {
            return put("NavColor", value);
        }

        public Builder setStatusBarHidden(boolean value) {
            return put("StatusBarHidden", value);
        }

        public Builder setStatusBarColorWithNav(boolean value) {
            return put("StatusBarColorWithNav", value);
        }

        public Builder setNavReturnBtnHidden(boolean value) {
            return put("NavReturnBtnHidden", value);
        }

        public Builder setLogoImgPath(String value) {
            return put("LogoImgPath", value);
        }

        public Builder setLogoWidth(int value) {
            return put("LogoWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return put("LogoHeight", value);
        }

        public Builder setLogoHidden(boolean value) {
            return put("LogoHidden", value);
        }

        public Builder setNumberColor(int value) {
            return put("NumberColor", value);
        }

        public Builder setNumberSize(int value) {
            return put("NumberSize", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return put("NumFieldOffsetY", value);
        }

        public Builder setLogBtnText(String value) {
            return put("LogBtnText", value);
        }

        public Builder setLogBtnImgPath(String value) {
            return put("LogBtnImgPath", value);
        }

        public Builder setLogBtnHeight(int value) {
            return put("LogBtnHeight", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return put("LogBtnOffsetY", value);
        }

        public Builder setLogBtnTextColor(int value) {
            return put("LogBtnTextColor", value);
        }

        public Builder setSloganTextColor(int value) {
            return put("SloganTextColor", value);
        }

        public Builder setSloganOffsetY(int value) {
            return put("SloganOffsetY", value);
        }

        public Builder setSloganBottomOffsetY(int value) {
            return put("SloganBottomOffsetY", value);
        }

        public Builder setPrivacyState(boolean value) {
            return put("PrivacyState", value);
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> value) {
            return put("PrivacyNameAndUrlBeanList", value);
        }

        public Builder setCheckedImgPath(String value) {
            return put("CheckedImgPath", value);
        }

        public Builder setUncheckedImgPath(String value) {
            return put("UncheckedImgPath", value);
        }

        public Builder setPrivacyCheckboxSize(int value) {
            return put("PrivacyCheckboxSize", value);
        }

        public Builder setPrivacyCheckboxInCenter(boolean value) {
            return put("PrivacyCheckboxInCenter", value);
        }

        public Builder setPrivacyWithBookTitleMark(boolean value) {
            return put("PrivacyWithBookTitleMark", value);
        }

        public Builder setPrivacyMarginB(int value) {
            return put("PrivacyMarginB", value);
        }

        public Builder setPrivacyMarginL(int value) {
            return put("PrivacyMarginL", value);
        }

        public Builder setPrivacyMarginR(int value) {
            return put("PrivacyMarginR", value);
        }

        public Builder setPrivacyNavColor(int value) {
            return put("PrivacyNavColor", value);
        }

        public Builder setPrivacyNavReturnBtn(View value) {
            return put("PrivacyNavReturnBtn", value);
        }

        public Builder setIsPrivacyViewDarkMode(boolean value) {
            return put("IsPrivacyViewDarkMode", value);
        }

        public Builder setPrivacyStatusBarColorWithNav(boolean value) {
            return put("PrivacyStatusBarColorWithNav", value);
        }

        public Builder setPrivacyNavTitleTextColor(int value) {
            return put("PrivacyNavTitleTextColor", value);
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            return put("AppPrivacyColor", new int[]{baseColor, privacyColor});
        }

        public Builder setPrivacyText(String beginText, String endText) {
            return put("PrivacyText", new String[]{beginText, endText});
        }

        public Builder setPrivacyCheckboxMargin(int... margins) {
            return put("PrivacyCheckboxMargin", margins);
        }
    }
}
