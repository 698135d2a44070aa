/*
 * Holds the pattern, passcode and DIY theme lists, built once by the constructor from the three
 * providers, and resolves a theme from a style and an index. The choice made with saveTheme is
 * stored under SELECTED_THEME_ID and SELECTED_THEME_STYLE and read back by getCurrentTheme, while
 * getSelectedTheme and getThemeById go through the current theme style and id from AppLabels.
 * getInstance creates the shared object on its first call and returns it after that.
 */
package com.peltatia.cloud.applock.data.source.theme;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.theme.ExtendedThemeColors;
import com.peltatia.cloud.applock.theme.GradientTheme;
import com.peltatia.cloud.applock.theme.ShapeTheme;
import com.peltatia.cloud.applock.theme.ThemeColors;
import com.peltatia.cloud.applock.helper.AppLabels;
import com.peltatia.cloud.applock.ui.media.model.Photo;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ThemeManager<T extends ThemeColors> {
    /**
     * Created by the first getInstance call and reused after.
     */
    private static ThemeManager instance;

    private ArrayList<ShapeTheme> patternThemes;
    private ArrayList<GradientTheme> passcodeThemes;
    private ArrayList<ExtendedThemeColors> diyThemes;

    /**
     * Read once per object, when the field is initialised.
     */
    private SettingsManager preferences = AppManager.getInstance().getSettings();

    @Deprecated
    public ThemeManager() {
        patternThemes = new PatternThemeProvider().getThemes();
        passcodeThemes = new PasscodeThemeProvider().getThemes();
        diyThemes = new DiyThemeProvider().getThemes();
    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    private ArrayList<ShapeTheme> getPatternThemes() {
        return patternThemes;
    }

    private ArrayList<GradientTheme> getPasscodeThemes() {
        return passcodeThemes;
    }

    private ArrayList<ExtendedThemeColors> getDiyThemes() {
        return diyThemes;
    }

    /**
     * Style 1 picks the passcode list and 2 the DIY list; any other value, 0 included, picks
     * the pattern list. An index out of range makes ArrayList.get throw.
     */
    public T getTheme(int index, int style) {
        // A raw list lets one variable hold any of the three lists; because the cast to T below is
        // unchecked, a caller whose T does not match the list's element type gets
        // ClassCastException where it uses the result.
        ArrayList themes;
        switch (style) {
            case 1:
                themes = getPasscodeThemes();
                break;

            case 2:
                themes = getDiyThemes();
                break;

            default:
                themes = getPatternThemes();
                break;
        }
        return (T) themes.get(index);
    }

    /**
     * Type 0, 1 or 2 returns the pattern, passcode or DIY list itself, read through the static
     * instance; any other type returns null.
     */
    public ArrayList<ThemeColors> getThemes(int themeType) {
        switch (themeType) {
            case 0: {
                return (ArrayList) instance.getPatternThemes();
            }
            case 1: {
                return (ArrayList) instance.getPasscodeThemes();
            }
            case 2: {
                return (ArrayList) instance.getDiyThemes();
            }
        }
        return null;
    }

    /**
     * The theme's id and style are saved as the selected ones, so getCurrentTheme later resolves
     * the same entry.
     */
    public void saveTheme(ThemeColors themeColors) {
        setThemeId(themeColors.getThemeId());
        setThemeStyle(themeColors.getThemeStyle());
    }

    public T getSelectedTheme() {
        return getThemeById(AppLabels.getCurrentThemeStyle());
    }

    public T getThemeById(int id)
    {
        // The argument serves as the style. The stored id is used only when that style equals the
        // current style and the id is not -1; otherwise the index is 0. With current style 1 and
        // id 0, getThemeById(1) returns passcode entry 0, and getThemeById(2) returns DIY entry 0.
        int index = id != AppLabels.getCurrentThemeStyle() || AppLabels.getCurrentThemeId() == -1 ? 0 : AppLabels.getCurrentThemeId();
        return getTheme(index, id);
    }

    public T getCurrentTheme() {
        return getTheme(getThemeId(), getThemeStyle());
    }

    public void setThemeId(int value) {
        preferences.putInt("SELECTED_THEME_ID", value);
    }

    public int getThemeStyle() {
        return preferences.getInt("SELECTED_THEME_STYLE");
    }

    public void setThemeStyle(int value) {
        preferences.putInt("SELECTED_THEME_STYLE", value);
    }

    public int getThemeId() {
        return preferences.getInt("SELECTED_THEME_ID");
    }

    /**
     * Expects DIY_PHOTOS to hold a JSON array of strings; each string becomes a Photo, in the same
     * order.
     */
    public ArrayList<Photo> getDiyPhotos() {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type, so Gson yields an ArrayList of
        // String.
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        ArrayList<String> urls = gson.fromJson(preferences.getRawValue("DIY_PHOTOS"), type);
        ArrayList<Photo> photos = new ArrayList<>();
        for (String url : urls) {
            photos.add(new Photo(url));
        }
        return photos;
    }
}
