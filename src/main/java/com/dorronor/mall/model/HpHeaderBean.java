/*
 * Holds the settings of a header section as Gson reads them from JSON: colors, an arrowd value,
 * location, so and so_title strings, a module tag, defaultX and a nested WeatherBean. All leaves
 * are Strings, and a key absent from the JSON leaves its field null, so a header without weather
 * gives a null getWeather rather than an empty WeatherBean.
 */
package com.dorronor.mall.model;

import com.google.gson.annotations.SerializedName;

public class HpHeaderBean {
    private String arrowd;
    private String background_color;
    private String color;
    /**
     * Maps the reserved JSON key default onto defaultX.
     */
    @SerializedName("default")
    private String defaultX;
    private String location;
    private String module;
    /**
     * so and so_title are matched to JSON keys of the same names; renaming either field without
     * adding a SerializedName annotation would stop it from being filled.
     */
    private String so;
    private String so_title;
    private WeatherBean weather;

    public String getArrowd() {
        return arrowd;
    }

    public String getBackground_color() {
        return background_color;
    }

    public String getColor() {
        return color;
    }

    public String getDefaultX() {
        return defaultX;
    }

    public String getLocation() {
        return location;
    }

    public String getModule() {
        return module;
    }

    public String getSo() {
        return so;
    }

    public String getSo_title() {
        return so_title;
    }

    public WeatherBean getWeather() {
        return weather;
    }

    public void setArrowd(String arrowd) {
        this.arrowd = arrowd;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setSo(String so) {
        this.so = so;
    }

    public void setSo_title(String so_title) {
        this.so_title = so_title;
    }

    public void setWeather(WeatherBean weather) {
        this.weather = weather;
    }

    /**
     * Five String fields read verbatim; temperature stays text, so a JSON number such as 23
     * arrives as "23" and must be parsed before any arithmetic.
     */
    public static class WeatherBean {
        private String icon;
        private String indicator;
        private String temperature;
        private String title;
        private String type;

        public String getIcon() {
            return icon;
        }

        public String getIndicator() {
            return indicator;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIndicator(String indicator) {
            this.indicator = indicator;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
