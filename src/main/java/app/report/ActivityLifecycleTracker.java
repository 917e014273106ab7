package app.report;

import app.lifecycle.ActivityTracker;

/**
 * The activity tracker the application registers at start: keeps the current and the created
 * activities (see ActivityTracker).
 */
public class ActivityLifecycleTracker extends ActivityTracker {
}
