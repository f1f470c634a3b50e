/*
 * Encodes a headerless PCM file into an AMR-NB (audio/3gpp) file with a platform MediaCodec
 * encoder set to 8000 Hz mono at 12200 bit/s, feeding the file bytes in unchanged. convertPcmToAmr
 * finds an encoder with findEncoderForType and writes the file header. It then alternates between
 * filling one input buffer from the file and writing out every output buffer ready at that moment.
 * At end of file drainToEnd collects the rest, and the finally block closes both files and
 * releases the codec.
 */
package com.pingan.papd.medrn.impl.aispeech.convert;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.logger.PajkLogger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaCodecPCMToAMR {
	/**
	 * Walks the platform codec list in order and returns the first encoder whose supported types
	 * match mimeType ignoring case, or null when none does.
	 */
	private static MediaCodecInfo findEncoderForType(String mimeType) {
		for (int i = 0; i < android.media.MediaCodecList.getCodecCount(); i++) {
			android.media.MediaCodecInfo mediaCodecInfo = MediaCodecList
					.getCodecInfoAt(i);
			if (mediaCodecInfo.isEncoder()) {
				String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
				for (int j = 0; j < supportedTypes.length; j++)
					if (supportedTypes[j].equalsIgnoreCase(mimeType))
						return mediaCodecInfo;
			}
		}
		return null;
	}

	/**
	 * Writes every remaining output buffer of codec to fos until the end-of-stream buffer.
	 */
	private static void drainToEnd(MediaCodec codec, FileOutputStream fos) throws IOException {
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
		ByteBuffer[] outputBuffers = codec.getOutputBuffers();
		while (true) {
			// A timeout of -1 blocks until an output buffer or a status code arrives; statuses
			// other than a buffer change, such as a format change, just loop again.
			int outputIndex = codec.dequeueOutputBuffer(bufferInfo, -1L);
			// The codec may replace its buffer array, so later indexes must be looked up in the
			// fresh one.
			if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				outputBuffers = codec.getOutputBuffers();
			} else if (outputIndex >= 0) {
				ByteBuffer outputBuffer = outputBuffers[outputIndex];
				outputBuffer.position(bufferInfo.offset);
				outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
				byte[] encoded = new byte[bufferInfo.size];
				outputBuffer.get(encoded);
				fos.write(encoded);
				codec.releaseOutputBuffer(outputIndex, false);
				// The end-of-stream buffer is written too before returning, even when it carries
				// zero bytes.
				if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
					return;
			}
		}
	}

	/**
	 * Returns true only after the end-of-stream buffer has been written; a missing encoder or any
	 * exception gives false, and the output file may then be partial.
	 */
	public static boolean convertPcmToAmr(String pcmPath, String amrPath) {
		FileInputStream input = null;
		FileOutputStream fos = null;
		byte[] chunk = null;
		MediaFormat mediaFormat;
		MediaCodec codec = null;
		try {
			MediaCodecInfo mci = findEncoderForType("audio/3gpp");
			if (mci == null)
				return false;
			codec = MediaCodec.createByCodecName(mci.getName());

			mediaFormat = new MediaFormat();
			mediaFormat.setString(MediaFormat.KEY_MIME, "audio/3gpp");
			mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 8000);
			mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
			mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
			codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

			input = new FileInputStream(pcmPath);
			fos = new FileOutputStream(amrPath);

			// AMR file header "#!AMR\n"
			fos.write('#');
			fos.write('!');
			fos.write('A');
			fos.write('M');
			fos.write('R');
			fos.write('\n');

			codec.start();
			int nRead;
			while (true) {
				ByteBuffer[] inputBuffers = codec.getInputBuffers();
				ByteBuffer[] outputBuffers = codec.getOutputBuffers();
				// Blocks until an input buffer is free, so each pass feeds exactly one buffer.
				int inputIndex = codec.dequeueInputBuffer(-1L);
				if (inputIndex >= 0) {
					ByteBuffer inputBuffer = inputBuffers[inputIndex];

					inputBuffer.clear();
					// The read chunk is sized once from the first input buffer's limit and reused
					// for every later read.
					int limit = inputBuffer.limit();
					if (chunk == null)
						chunk = new byte[limit];
					nRead = input.read(chunk);
					// At end of input an end-of-stream flag is queued and the codec is drained
					// until its end-of-stream buffer, so no frames are left inside the encoder.
					if (nRead == -1) {
						codec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
						drainToEnd(codec, fos);
						break;
					}
					inputBuffer.put(chunk, 0, nRead);
					codec.queueInputBuffer(inputIndex, 0, nRead, 0L, 0);
				}
				MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
				// A zero timeout polls, so when nothing is ready the loop goes back to feeding
				// input instead of waiting.
				int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0L);
				// Negative statuses, including a buffer change, end this inner loop; the next pass
				// re-fetches both buffer arrays.
				while (outputIndex >= 0) {
					ByteBuffer outputBuffer = outputBuffers[outputIndex];

					outputBuffer.position(bufferInfo.offset);
					outputBuffer.limit(bufferInfo.offset
							+ bufferInfo.size);

					byte[] encoded = new byte[bufferInfo.size];
					outputBuffer.get(encoded);
					fos.write(encoded);
					PajkLogger.trace("AudioEncoder", encoded.length + " bytes encoded");

					codec.releaseOutputBuffer(outputIndex, false);
					outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0L);
				}
			}
			return true;
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			return false;
		} finally {
			// A close failure is only printed and does not change the returned value.
			try {
				if (fos != null) {
					fos.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				ThrowableExtension.printStackTrace(e);
			}
			if (codec != null) {
				codec.stop();
				codec.release();
			}
		}
	}
}
