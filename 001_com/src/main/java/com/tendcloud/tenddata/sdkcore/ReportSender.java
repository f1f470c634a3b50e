/*
 * Receives ReportRequests as a Subscriber and queues them onto a dedicated network thread. There
 * NetworkHandler sets current and calls send. send prepares the bytes, XOR-masks them with
 * Constants.channel, checksums them and posts them through HttpClient. From the JSON reply it
 * updates the post policy, the HTTPS flag and the next-send time, then publishes a ReportResult on
 * EventBus. Errors are swallowed at each stage.
 */
package com.tendcloud.tenddata.sdkcore;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONObject;

final class ReportSender extends Subscriber<ReportRequest> {

	static ReportRequest current;

	private volatile static ReportSender instance;

	private final CRC32 crc = new CRC32();

	private Handler h = null;

	private final HandlerThread n = new HandlerThread("SkyEyeRYMNetWorkThread");

	static {
		ReportSender.getInstance().n.start();
		ReportSender.getInstance().h = new NetworkHandler(
				ReportSender.getInstance().n.getLooper());
	}

	public static ReportSender getInstance() {
		if (instance == null) {
			synchronized (ReportSender.class) {
				if (instance == null) {
					instance = new ReportSender();
				}
			}
		}
		return instance;
	}

	/**
	 * Synchronized so two uploads never update the shared CRC32 at once. Any status other than 600
	 * must come with a JSON body holding up_to_where, https and next_time. If a key is missing or
	 * the body is not JSON, the call throws and no result is posted.
	 */
	final synchronized void send(final String action, final String appKey,
			final String host, final String contentType, final byte[] content,
			final Object tag, final int type, boolean compressed) {
		try {
			final byte[] dest = compressed ? content : compress(content);
			final byte[] data = CommonUtils.xorBytes(dest,
					Constants.channel);
			// The checksum covers the masked bytes actually sent and is appended in hex; for
			// example, a CRC value of 255 adds "&crc=ff".
			this.crc.reset();
			this.crc.update(data);
			final String url = (type == 0) ? (action
					+ "&crc=" + Long.toHexString(this.crc.getValue()))
					: (action + "&crc=" + Long.toHexString(this.crc.getValue()));
			final HttpClient.HttpResponse2 response = HttpClient.post(
					SdkConfig.appContext, host, appKey, url, contentType,
					data);
			// elapsedRealtime is monotonic, so this timestamp does not jump when the wall clock
			// changes.
			SdkConfig.lastTimestamp = SystemClock.elapsedRealtime();
			final ReportResult result = new ReportResult();
			result.data.putInt("statusCode", response.statusCode);
			result.data.putString("responseMsg", response.message);
			// Reads the static current that NetworkHandler set just before calling send.
			result.data.putString("action", current.action);
			result.tag = tag;
			result.type = type;
			if (response.statusCode != 600) {
				final JSONObject obj = new JSONObject(response.message);
				final int whichService = obj.getInt("up_to_where");
				final int httpsFlag = obj.getInt("https");
				final int nextTime = obj.getInt("next_time");
				SkyLog.info("next time: " + nextTime);
				DataPostPolicy.setDataPostPolicy(whichService);
				SdkConfig.setHttpsFlag(httpsFlag);
				SkyPrefs.setResponseTime(System.currentTimeMillis());
				SkyPrefs.setNextTime(nextTime);
			}
			EventBus.getInstance().post(result);
		} catch (Throwable ignore) {
		}
	}

	/**
	 * Deflates at best compression in 1024-byte chunks until the deflater reports finished. The
	 * output buffer is presized to the input length.
	 */
	private final byte[] compress(final byte[] content) throws IOException {
		final Deflater compressor = new Deflater(
				Deflater.BEST_COMPRESSION);
		compressor.setInput(content);
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream(content.length);
			compressor.finish();
			final byte[] buf = new byte[1024];
			while (!compressor.finished()) {
				final int count = compressor.deflate(buf);
				baos.write(buf, 0, count);
			}
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception ignore) {
				}
			}
		}
		baos.close();
		final byte[] output = baos.toByteArray();
		SkyLog.info("Original: " + content.length);
		SkyLog.info("Compressed: " + output.length);
		return output;
	}

	@Override
	public void onEvent(ReportRequest value) {
		enqueue(value);
	}

	/**
	 * Requests without a payload are delayed 200 ms; others are queued with no delay.
	 */
	private void enqueue(final ReportRequest request) {
		final Message m = new Message();
		m.obj = request;

		int delay = 0;
		if (request.payload == null)
			delay = 200;

		h.sendMessageDelayed(m, delay);
	}

	/**
	 * A result with null data and tag tells subscribers there was nothing to send.
	 */
	final void postEmptyResult() {
		final ReportResult result = new ReportResult();
		result.data = null;
		result.tag = null;
		try {
			EventBus.getInstance().post(result);
		} catch (Throwable ignore) {
		}
	}

}
