/*
 * Turns image files into bounded, upright bitmaps and writes bitmaps or files into the app's temp
 * directory. Decoding runs in two passes: a bounds-only pass reads the size, calculateInSampleSize
 * picks a power-free integer subsample, and decodeFileWithRetry does the real decode. The loaders
 * then read the EXIF orientation and hand the bitmap to rotateBitmap. The saving methods
 * JPEG-encode into an in-memory buffer, lowering size or quality until the data is under about 1
 * MB, then write it out and recycle the bitmap they were given.
 */
package com.ixrovo.cameraphontopop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.androidtools.FileUtil;
import com.ixrovo.androidtools.pajktools.FileConstants;
import com.ixrovo.support.util.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

@Instrumented
public class PhotoUtil
{
	private static String TAG = "PhotoUtil";

	/**
	 * Returns the source unrotated if allocation fails. The source is recycled only when
	 * createBitmap produced a different object, since createBitmap can return the source itself
	 * when nothing changes, as with a zero rotation.
	 */
	public static Bitmap rotateBitmap( Bitmap srcBm, int degree )
	{
		if ( srcBm == null )
			return null;

		int bmpWidth = srcBm.getWidth();
		int bmpHeight = srcBm.getHeight();
		Matrix matrix = new Matrix();
		matrix.postRotate( degree );
		Bitmap dstBm = null;
		try
		{
			dstBm = Bitmap.createBitmap( srcBm, 0, 0, bmpWidth, bmpHeight, matrix, true );
		}
		catch (OutOfMemoryError e)
		{
			return srcBm;
		}
		if ( dstBm != srcBm )
			srcBm.recycle();
		return dstBm;
	}

	/**
	 * Only the three plain rotation tags map to a degree; normal, missing, flipped or transposed
	 * orientations, and a file that fails to open, all yield 0.
	 */
	public static int readPhotoDegree( String path )
	{
		int degree = 0;
		try
		{
			ExifInterface exifInterface = new ExifInterface( path );
			int orientation = exifInterface.getAttributeInt( ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL );

			switch ( orientation )
			{
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * The size pass leaves outWidth and outHeight set, which the ratio test and
	 * calculateInSampleSize depend on. The ratio bounds come from the compress config rather than
	 * the fixed values in decodeSampledBitmap.
	 */
	public static Bitmap loadScaledBitmapFromOptions( OperateOptions options, int maxWidth, int maxHeight )
	{
		//first decode,only read size
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactoryInstrumentation.decodeFile( options.getImageFiles().getSourceFile().getPath(), opts );
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

		//to decode
		// 判断宽高比是否超出范围，确定压缩比例
		float ratio = opts.outWidth / (float)opts.outHeight;
		// Images whose aspect ratio falls outside the configured range are decoded at full
		// resolution with no subsampling.
		if ( ratio > options.getCompressConfig().getMaxRatio() || ratio < options.getCompressConfig().getMinRatio())
		{
			opts.inSampleSize = 1;
		}
		else
		{
			opts.inSampleSize = calculateInSampleSize( opts, maxWidth, maxHeight );
		}
		// Must be reset before the real decode, otherwise decodeFile would again return only
		// bounds.
		opts.inJustDecodeBounds = false;
		return decodeFileWithRetry(options.getImageFiles().getSourceFile().getPath(), opts);
	}

	/**
	 * Each OutOfMemoryError raises inSampleSize by one on the same options object and decodes
	 * again, so the caller's options show the final sample size afterwards.
	 */
	public static Bitmap decodeFileWithRetry(String file, BitmapFactory.Options opts)
	{
		try
		{
			return BitmapFactoryInstrumentation.decodeFile( file, opts );
		}
		catch ( OutOfMemoryError oo )
		{
			opts.inSampleSize += 1;
			return decodeFileWithRetry(file, opts);
		}
	}

	/**
	 * Example with a 4000x3000 image and 1200x1200 requested: width is longer, so round(4000/1200)
	 * gives 3. Total pixels 12,000,000 divided by 3 squared is about 1,333,333, under the
	 * 1,440,000 cap, so 3 is returned. An image already within both limits returns 1.
	 */
	public static int calculateInSampleSize( BitmapFactory.Options opts, int reqWidth, int reqHeight )
	{
		// Raw height and width of image
		final int height = opts.outHeight;
		final int width = opts.outWidth;
		int inSampleSize = 1;
		if ( height > reqHeight || width > reqWidth )
		{
			// Start from the rounded ratio of the longer side to its requested size.
			if ( width > height )
			{
				inSampleSize = Math.round( (float)width / (float)reqWidth );
			}
			else
			{
				inSampleSize = Math.round( (float)height / (float)reqHeight );

			}
			// This offers some additional logic in case the image has a strange
			// aspect ratio. For example, a panorama may have a much larger
			// width than height. In these cases the total pixels might still
			// end up being too large to fit into memory. So we should keep
			// adjusting inSampleSize until total pixels is within our limit
			final float totalPixels = width * height;
			// Anything more than the requested pixels we'll sample down further
			final float totalReqPixelsCap = reqWidth * reqHeight;
			while ( (totalPixels / inSampleSize / inSampleSize) > totalReqPixelsCap )
			{
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	/**
	 * Decodes from the source file of the image files but takes the rotation from the photo file
	 * path, so the two must describe the same picture for the orientation to be right.
	 */
	public static Bitmap loadBitmapFromOptions( OperateOptions options )
	{
		String filePath = options.getPhotoFile().getPath();
		Bitmap fullsizeBitmap = loadScaledBitmapFromOptions( options, 1200, 1200 );
		int degree = readPhotoDegree( filePath );
		fullsizeBitmap = rotateBitmap( fullsizeBitmap, degree );
		return fullsizeBitmap;
	}

	/**
	 * Same steps as loadBitmapFromOptions but with the fixed aspect-ratio bounds of
	 * decodeSampledBitmap and a single path for both decode and EXIF.
	 */
	public static Bitmap loadBitmap( String filePath )
	{
		Bitmap fullsizeBitmap = decodeSampledBitmap( filePath, 1200, 1200 );
		int degree = readPhotoDegree( filePath );
		fullsizeBitmap = rotateBitmap( fullsizeBitmap, degree );
		return fullsizeBitmap;
	}

	/**
	 * Copies until end of stream; neither stream is closed or flushed here, so the caller owns
	 * both.
	 */
	public static void copyStream( InputStream inputStream, OutputStream out ) throws IOException
	{
		byte[] buffer = new byte[1024];
		int len = 0;
		while ( ( len = inputStream.read( buffer ) ) != -1 )
		{
			out.write( buffer, 0, len );
		}
	}

	/**
	 * Logs at error level whichever of the three size measures the running API level supports.
	 */
	public static void logBitmapSize( Bitmap bitmap )
	{
		if ( Build.VERSION.SDK_INT >= 19 )
			Log.e( TAG, bitmap.getAllocationByteCount() + "" );
		if ( Build.VERSION.SDK_INT >= 12 )
			Log.e( TAG, bitmap.getByteCount() + "" );
		Log.e( TAG, bitmap.getRowBytes() * bitmap.getHeight() + "" );
	}

	public static String saveBitmapToCache( Context context, Bitmap bitmap )
	{
		if ( bitmap == null )
		{
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		boolean needScale = true;
		Bitmap _bitmap = bitmap;

		while ( needScale )
		{
			baos.reset();
			_bitmap.compress( Bitmap.CompressFormat.JPEG, 100, baos );
			// The byte count is divided as an integer before widening, so fractions of a kilobyte
			// are dropped.
			double length = baos.toByteArray().length / 1024;
			if ( length > 1024 )
			{
				// Dividing both sides by the square root of the size ratio shrinks the pixel
				// count, and roughly the file size, by that ratio. Example: 2048 KB gives ratio 2,
				// scale about 1.414, so a 4000x3000 bitmap becomes about 2828x2121, and the loop
				// encodes again.
				double ratio = ( length / 1024d );
				double scaleSize = Math.sqrt( ratio );
				_bitmap = Bitmap.createScaledBitmap( _bitmap, (int)( _bitmap.getWidth() / scaleSize ), (int)( _bitmap.getHeight() / scaleSize ), true );
			}
			else
			{
				needScale = false;
			}
		}
		logBitmapSize( _bitmap );

		// The name is the temp directory, the MD5 of a fixed string, then the MD5 of the current
		// millisecond, with no extension; two calls in the same millisecond get the same path.
		StringBuffer sb = new StringBuffer( FileConstants.getTempPath( context ) );
		String dir = sb.toString();
		FileUtil.makeDirs( dir );

		sb.append( MD5Util.md5String( "TMP" ) );
		String name = "" + System.currentTimeMillis();
		sb.append( MD5Util.md5String( name ) );

		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream( sb.toString() );
			baos.writeTo( fos );
			baos.flush();
		}
		catch ( Exception e )
		{
			ThrowableExtension.printStackTrace( e );
		}
		finally
		{
			// When no scaling was needed, _bitmap is still the caller's bitmap, so the caller's
			// bitmap is recycled here and must not be used after this call.
			_bitmap.recycle();
			if ( fos != null )
			{
				try
				{
					fos.close();
				}
				catch ( IOException e )
				{
					ThrowableExtension.printStackTrace( e );
				}
			}
			if ( baos != null )
			{
				try
				{
					baos.close();
				}
				catch ( IOException e )
				{
					ThrowableExtension.printStackTrace( e );
				}
			}
		}

		// The path is returned even when writing failed, since exceptions are only printed.
		return sb.toString();
	}

	public static String copyFileToCache( Context context, String path, String fileSuffix )
	{
		File srcFile = new File( path );

		StringBuffer sb = new StringBuffer( FileConstants.getTempPath( context ) );
		String dir = sb.toString();
		FileUtil.makeDirs( dir );

		sb.append( MD5Util.md5String( "TMP" ) );
		String name = "" + System.currentTimeMillis();
		sb.append( MD5Util.md5String( name ) + fileSuffix );

		File tFile = new File( sb.toString() );
		// Creates an empty target first; copyFile then overwrites it.
		if ( !tFile.exists() )
		{
			try
			{
				tFile.createNewFile();
			}
			catch ( IOException e )
			{
				ThrowableExtension.printStackTrace( e );
			}
		}

		PhotoUtil.copyFile( srcFile, tFile );

		return sb.toString();
	}

	/**
	 * Copies the whole source through channel transfer. Failures are printed rather than thrown,
	 * so callers cannot tell a failed copy from a good one.
	 */
	public static void copyFile( File sourceFile, File targetFile )
	{
		FileInputStream input = null;
		FileOutputStream output = null;
		FileChannel inputChannel = null;
		FileChannel outputChannel = null;
		try
		{
			input = new FileInputStream( sourceFile );
			output = new FileOutputStream( targetFile );
			inputChannel = input.getChannel();
			outputChannel = output.getChannel();
			inputChannel.transferTo( 0, inputChannel.size(), outputChannel );
		}
		catch ( IOException e )
		{
			ThrowableExtension.printStackTrace( e );
		}
		finally
		{
			try
			{
				input.close();
				inputChannel.close();
				output.close();
				outputChannel.close();
			}
			catch ( Exception e )
			{
				ThrowableExtension.printStackTrace( e );
			}
		}
	}

	public static void compressAndSaveBitmap( Bitmap bitmap, OperateOptions options )
	{
		// 把压缩后的数据存放到baos中
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// A first encode at quality 100 decides whether any reduction is needed at all.
		bitmap.compress( Bitmap.CompressFormat.JPEG, 100, baos );
		int comtsize = 80; //记录压缩质量
		// Quality steps down by 5 from 80 while the data is at least 1024 KB, trying 75, 70 and so
		// on; once 50 has been passed the loop stops, so 45 is the lowest quality written.
		while ( (baos.toByteArray().length / 1024 >= 1024) && comtsize >= 50 )
		{ // 循环判断如果压缩后图片是否大于等于1M,是则继续压缩
			baos.reset();// 重置baos即清空baos
			comtsize -= 5;
			bitmap.compress( Bitmap.CompressFormat.JPEG, comtsize, baos );// 这里压缩comtsize%，把压缩后的数据存放到baos中
		}

		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream( options.getImageFiles().getOutputFile() );
			baos.writeTo( fos );
			// The thumbnail goes to its own file; the main output stream is only passed through to
			// saveThumbnail.
			if ( options.getCompressConfig().isCreateThumbnail() )
			{
				//need create thumbnail
				saveThumbnail( bitmap, options, fos );
			}
			else
			{
				options.skipThumbnail();
			}
			baos.flush();
		}
		catch ( Exception e )
		{
			ThrowableExtension.printStackTrace( e );
		}
		finally
		{
			// The caller's bitmap is recycled here whether or not saving succeeded.
			bitmap.recycle();
			if ( fos != null )
			{
				try
				{
					fos.close();
				}
				catch ( IOException e )
				{
					ThrowableExtension.printStackTrace( e );
				}
			}
			if ( baos != null )
			{
				try
				{
					baos.close();
				}
				catch ( IOException e )
				{
					ThrowableExtension.printStackTrace( e );
				}
			}
		}
	}

	/**
	 * The thumbnail keeps the full bitmap dimensions and differs only by JPEG quality 60, written
	 * to the thumbnail file from the compress config.
	 */
	private static void saveThumbnail( Bitmap bitmap, OperateOptions options, FileOutputStream fos )
	{
		int compressedWidth = bitmap.getWidth();
		int compressedHeight = bitmap.getHeight();

		Bitmap thumbnail = bitmap;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		thumbnail.compress( Bitmap.CompressFormat.JPEG, 60, baos );//注意此处压缩质量，默认60
		try
		{
			fos = new FileOutputStream( options.getCompressConfig().getThumbnailFile() );
			baos.writeTo( fos );
		}
		catch ( Exception e )
		{
			ThrowableExtension.printStackTrace( e );
		}
		finally
		{
			if ( fos != null )
			{
				try
				{
					fos.close();
				}
				catch ( IOException e )
				{
					ThrowableExtension.printStackTrace( e );
				}
			}
			if ( baos != null )
			{
				try
				{
					baos.close();
				}
				catch ( IOException e )
				{
					ThrowableExtension.printStackTrace( e );
				}
			}
		}
	}

	/**
	 * Same two-pass decode as loadScaledBitmapFromOptions, but with fixed aspect-ratio bounds:
	 * wider than 10.5 to 1 or narrower than 0.15 to 1 decodes at full size.
	 */
	public static Bitmap decodeSampledBitmap( String pathName, int maxWidth, int maxHeight )
	{
		//first decode,only read size
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactoryInstrumentation.decodeFile( pathName, opts );
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		float ratio = opts.outWidth / (float)opts.outHeight;
		if ( ratio > 10.5f || ratio < 0.15f )
		{
			opts.inSampleSize = 1;
		}
		else
		{
			opts.inSampleSize = calculateInSampleSize( opts, maxWidth, maxHeight );
		}
		opts.inJustDecodeBounds = false;
		return decodeFileWithRetry(pathName, opts);
	}
}
