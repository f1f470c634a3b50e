/*
 * Starts a background thread that passes the source file and a destination stream to SSRC with
 * fixed settings, including 16000 and 8000. It reports through TransferCallback whether that
 * finished without an I/O error.
 */
package com.pingan.papd.medrn.impl.aispeech.convert;

import android.os.Environment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Pcm2Amr
{
  private static final String logTag = "Pcm2Amr";
  private static final String recordDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "pajk" + File.separator + "record";
  /**
   * Public fixed path of a temporary PCM file in the record folder under external storage.
   */
  public static final String tempPcmPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "pajk" + File.separator + "record" + File.separator + "tempRecord.pcm";
  private static int counter = 0;

  /**
   * Returns at once, and the callback runs on the new thread. It receives false for a missing
   * source, an unopenable destination or any other IOException, while other exceptions end the
   * thread without a callback.
   */
  public static void convertAsync(final String srcPath, final String destPath, final TransferCallback callback)
  {
    new Thread()
    {
      public void run()
      {
        File srcFile = new File(srcPath);
        try
        {
          FileInputStream input = new FileInputStream(srcFile);
          FileOutputStream output = new FileOutputStream(destPath);
          new SSRC(input, output, 16000, 8000, 2, 2, 1, 2147483647, 0.0D, 0, true);
          callback.onResult(true);
        }
        catch (FileNotFoundException e)
        {
          ThrowableExtension.printStackTrace(e);
          callback.onResult(false);
        }
        catch (IOException e)
        {
          ThrowableExtension.printStackTrace(e);
          callback.onResult(false);
        }
      }
    }
    .start();
  }

  public static abstract interface TransferCallback
  {
    public abstract void onResult(boolean success);
  }

}
