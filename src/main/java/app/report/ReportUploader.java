/*
 * Supplies the tracker's settings and transport: fixed session numbers, report URLs, identity
 * values and a debug switch that is off. Each report is sent by queueing it on the shared
 * BaseHttpClient, with the outcome relayed to the tracker's callback.
 */
package app.report;

import androidx.annotation.Nullable;

import app.config.ApiUrls;
import app.http.core.BaseHttpClient;
import app.http.core.HttpRequest;
import net.jalvovia.response.StringResponseHandler;
import app.tracker.ReportCallback;
import app.tracker.ReportSession;
import app.tracker.TrackerConfig;

import java.util.Map;

public class ReportUploader implements TrackerConfig {
	@Override
	public long getTimestamp() {
		return System.currentTimeMillis();
	}

	@Override
	public ReportSession getSession() {

		// A new session object is made on every call, with constant values: a 180-second period, a
		// flush threshold of 20 and a batch size of 20.
		return new ReportSession() {
			@Override
			public long getPeriodSeconds() {
				return 180;
			}

			@Override
			public int getFlushThreshold() {
				return 20;
			}

			@Override
			public int getBatchSize() {
				return 20;
			}
		};
	}

	@Override
	public String getReportUrl() {
		return ApiUrls.dddBaseUrl;
	}

	@Override
	public void sendReport(String url, Map<String, String> headerMap, String json, ReportCallback callback) {
		// The request is queued whether or not a callback is given. Each handler below returns
		// early on a null callback, and the outcome is then dropped.
		BaseHttpClient.getInstance().enqueueUrl(url, headerMap, json, new StringResponseHandler() {

			@Override
			public void onSuccess(@Nullable HttpRequest request, int code, String value) {
				if (callback == null)
					return;
				callback.onResult(code, value);
			}

			@Override
			public void onFailed(@Nullable HttpRequest request, String value, Throwable e) {
				if (callback == null)
					return;
				callback.onFailed(value, e);
			}

			@Override
			public void onCancel(@Nullable HttpRequest request) {
				if (callback == null)
					return;
				callback.onCancel();
			}
		});
	}

	@Override
	public boolean isDebugMode() {
		return false;
	}

	@Override
	public String getDebugReportUrl() {
		return "http://10.0.101.3:8887/report";
	}

	@Override
	public String getToken() {
		return "Inkwell";
	}

	@Override
	public String getDeviceId() {
		return "midu_metrics_log";
	}

	@Override
	public String getMemberId() {
		return "";
	}

	@Override
	public String getAppId() {
		return "";
	}

	@Override
	public String getChannel() {
		return null;
	}

	@Override
	public String getPlatform() {
		return "";
	}

	@Override
	public String getBackupReportUrl() {
		return "http://ddd.fallback.example/report";
	}

}
