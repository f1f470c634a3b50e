package com.pingan.papd.medrn.impl.aispeech.convert;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sample rate converter of little-endian PCM: the constructor reads up to length bytes of sfrq Hz
 * audio (bps bytes a sample, nch channels) from in and writes it at dfrq Hz (dbps bytes a sample)
 * to out, through a Kaiser-windowed sinc low-pass whose stop band is att dB down (0: 96 dB).
 * Neither stream is closed.
 */
public class SSRC {
    private static final int HALF_TAPS = 16;

    public SSRC(InputStream in, OutputStream out, int sfrq, int dfrq, int bps, int dbps, int nch,
                int length, double att, int dither, boolean twopass) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int total = 0;
        int n;
        while (total < length && (n = in.read(buf, 0, Math.min(buf.length, length - total))) > 0) {
            raw.write(buf, 0, n);
            total += n;
        }
        byte[] data = raw.toByteArray();
        int frames = data.length / (bps * nch);
        double[][] samples = new double[nch][frames];
        for (int i = 0; i < frames; i++) {
            for (int c = 0; c < nch; c++) {
                samples[c][i] = read(data, (i * nch + c) * bps, bps);
            }
        }
        double stopAtt = att > 0 ? att : 96.0;
        double beta = stopAtt > 50 ? 0.1102 * (stopAtt - 8.7) : 0.5842 * Math.pow(stopAtt - 21, 0.4) + 0.07886 * (stopAtt - 21);
        double cutoff = Math.min(sfrq, dfrq) / 2.0 / sfrq; // in cycles per input sample
        double ratio = (double) sfrq / dfrq;
        double width = HALF_TAPS * Math.max(1.0, ratio);
        int outFrames = (int) ((long) frames * dfrq / sfrq);
        double i0Beta = I0Bessel.besselI0(beta);
        byte[] frame = new byte[dbps * nch];
        for (int o = 0; o < outFrames; o++) {
            double center = o * ratio;
            int from = (int) Math.ceil(center - width);
            int to = (int) Math.floor(center + width);
            for (int c = 0; c < nch; c++) {
                double sum = 0;
                for (int k = Math.max(0, from); k <= Math.min(frames - 1, to); k++) {
                    double t = k - center;
                    double x = 2 * cutoff * t;
                    double sinc = x == 0 ? 1.0 : Math.sin(Math.PI * x) / (Math.PI * x);
                    double r = t / width;
                    double window = I0Bessel.besselI0(beta * Math.sqrt(Math.max(0, 1 - r * r))) / i0Beta;
                    sum += samples[c][k] * 2 * cutoff * sinc * window;
                }
                write(frame, c * dbps, dbps, sum);
            }
            out.write(frame);
        }
        out.flush();
    }

    /** A sample as a value in [-1, 1). */
    private static double read(byte[] data, int offset, int bytes) {
        if (bytes == 1) {
            return ((data[offset] & 0xff) - 128) / 128.0;
        }
        int value = 0;
        for (int b = 0; b < bytes; b++) {
            value |= (data[offset + b] & 0xff) << (8 * b);
        }
        int shift = 32 - 8 * bytes;
        value = (value << shift) >> shift;
        return value / (double) (1L << (8 * bytes - 1));
    }

    private static void write(byte[] frame, int offset, int bytes, double sample) {
        double clipped = Math.max(-1.0, Math.min(sample, 1.0));
        if (bytes == 1) {
            frame[offset] = (byte) (Math.round(clipped * 127) + 128);
            return;
        }
        long max = (1L << (8 * bytes - 1)) - 1;
        long value = Math.round(clipped * max);
        for (int b = 0; b < bytes; b++) {
            frame[offset + b] = (byte) (value >> (8 * b));
        }
    }
}
