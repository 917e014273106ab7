package app.config;

/**
 * Base of the host configuration classes.
 */
public class BaseConfig {
}
