/*
 * Holds the API and report base URLs as mutable static strings.
 */
package app.config;

public class ApiUrls extends BaseConfig {

    public static String apiBaseUrl = "https://api.inkwell.example";
    public static String dddBaseUrl = "https://ddd.inkwell.example";

}
