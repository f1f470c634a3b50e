/*
 * Builds cache-root, APK and ZIP path strings through the FilesGenerate enum, and saves an input
 * stream to a named file by way of a temporary buffer file. download copies the stream into a
 * numbered buffer file in the target directory. Closing the wrapping CloseCallbackOutputStream
 * then renames that buffer to the requested name. Buffer names come from one process-wide counter,
 * and BufferFile's filters tell buffer files from other files by their name prefix.
 * CopyingInputStream copies every byte it reads into a second output stream.
 */
package com.quanora.kepler.internal;

import android.support.annotation.Nullable;
import android.util.Log;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.log.Logger;
import com.quanora.kepler.log.LoggingBehavior;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 文件操作类
 */
public class Files {

	/**
	 * Size of the chunk array in copyAndCloseInputStream and of the BufferedOutputStream buffer in
	 * download.
	 */
	public static final int DEFAULT_STREAM_BUFFER_SIZE = 8192;

	static final String TAG = "Files";

	/**
	 * Process-wide counter for buffer file names. incrementAndGet keeps names unique across
	 * threads within one process, and numbering starts again from 1 in each new process.
	 */
	private static final AtomicLong bufferIndex = new AtomicLong();

	public static File generateAndCreateRootDirectory() {
		// Returns the cache root path as a File without calling mkdirs, unlike the one-argument
		// overload.
		return new File(rootDirectoryGenerator(Defaults.defaultValue(String.class)));
	}

	public static File generateAndCreateRootDirectory(String name) {
		Validate.notNull(name, "string name is null");
		// A non-null but empty name falls back to the plain cache root. Otherwise the name becomes
		// a subdirectory, e.g. "plugins" gives <cache dir>/plugins.
		if (Utility.isNullOrEmpty(name)) {
			return generateAndCreateRootDirectory();
		}
		File directory = new File(rootDirectoryGenerator(name));
		// mkdirs also creates any missing parent directories, and it is skipped when the directory
		// already exists.
		if (!directory.isDirectory()) {
			directory.mkdirs();
		}
		return directory;
	}

	public static String rootDirectoryGenerator() {
		return rootDirectoryGenerator(Defaults.defaultValue(String.class));
	}

	public static String rootDirectoryGenerator(String name) {
		return FilesGenerate.ROOT.withNarrowedType().generate(name);
	}

	public static String toApkPath() {
		return toApkPath(Defaults.defaultValue(String.class));
	}

	public static String toApkPath(String name) {
		// toApkPath("mod") gives "mod.apk", and a null or empty name gives "temp.apk". The result
		// is a bare file name that is not joined to any directory.
		return FilesGenerate.APK.withNarrowedType().generate(name);
	}

	public static String toZipPath() {
		return toZipPath(Defaults.defaultValue(String.class));
	}

	public static String toZipPath(String name) {
		// Same rule as toApkPath with ".zip", e.g. a null name gives "temp.zip".
		return FilesGenerate.ZIP.withNarrowedType().generate(name);
	}

	/**
	 * 下载文件到指定目录
	 *
	 * @param stream    输入流
	 * @param directory 目标目录
	 * @param filename  文件名
	 * @throws IOException
	 */

	public static void download(InputStream stream, final File directory, final String filename)
			throws IOException {

		// The buffer is created in the target directory itself, so the final renameTo stays within
		// one directory. Names run buffer1, buffer2 and so on.
		final File buffer = BufferFile.newFile(directory);
		// The counter restarts with each process, so a leftover buffer file from an earlier run
		// can carry the same name. Deleting it first lets createNewFile succeed.
		buffer.delete();
		if (!buffer.createNewFile()) {
			throw new IOException("Could not create file at " + buffer.getAbsolutePath());
		}
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(buffer);
		} catch (FileNotFoundException e) {
			Logger.log(LoggingBehavior.DEVELOPER_ERRORS, Log.WARN, TAG,
					"Error creating buffer output stream: " + e);
			throw new IOException(e.getMessage());
		}

		// The rename waits for close, so the target name appears only after the file stream has
		// been closed.
		StreamCloseCallback renameToTargetCallback = new StreamCloseCallback() {

			@Override
			public void onClose() {
				renameToTarget(directory, filename, buffer);
			}
		};

		CloseCallbackOutputStream wrappedStream =
				new CloseCallbackOutputStream(fileOutputStream, renameToTargetCallback);

		// The layering is bufferedStream, then wrappedStream, then fileOutputStream. Closing the
		// outer layer flushes the 8192-byte buffer and passes the close down, which fires the
		// rename.
		BufferedOutputStream bufferedStream = new BufferedOutputStream(wrappedStream, DEFAULT_STREAM_BUFFER_SIZE);

		try {
			// copyAndCloseInputStream closes the caller's input stream whether the copy succeeds
			// or fails.
			copyAndCloseInputStream(stream, bufferedStream);
		} catch (IOException e) {
			Logger.log(LoggingBehavior.DEVELOPER_ERRORS, Log.WARN, TAG,
					"Error read for copyAndCloseInputStream: " + e);
			// On a read or write failure, the file stream is closed and the buffer file deleted
			// before the error is rethrown as an IOException that carries only the message.
			Utility.closeQuietly(fileOutputStream);
			buffer.delete();
			throw new IOException(e.getMessage());
		} finally {
			// Closed outermost first, so pending buffered bytes reach the file before
			// wrappedStream's callback renames it.
			Utility.closeQuietly(bufferedStream);
			Utility.closeQuietly(wrappedStream);
			Utility.closeQuietly(fileOutputStream);
		}
	}

	private static void renameToTarget(File directory, String filename, File buffer) {
		// If the rename fails, the buffer file is deleted and the target file is not created.
		if (!buffer.renameTo(new File(directory, filename))) {
			buffer.delete();
		}
	}

	/**
	 * Copies in 8192-byte chunks and returns the byte count. The output stream is left open, while
	 * both the buffered wrapper and the original input stream are closed in finally.
	 */
	private static int copyAndCloseInputStream(InputStream inputStream, OutputStream outputStream)
			throws IOException {
		BufferedInputStream bufferedStream = null;
		try {
			bufferedStream = new BufferedInputStream(inputStream);
			byte[] buffer = new byte[DEFAULT_STREAM_BUFFER_SIZE];
			int totalBytes = 0;
			int bytesRead = 0;
			while ((bytesRead = bufferedStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
				// The int total wraps for streams longer than Integer.MAX_VALUE bytes. download
				// does not use the returned value.
				totalBytes += bytesRead;
			}
			return totalBytes;
		} finally {
			if (bufferedStream != null) {
				bufferedStream.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	/**
	 * 拷贝流
	 *
	 * @param in     目标文件输入流
	 * @param out    拷贝到的输出流
	 * @param buffer 缓冲数组
	 * @param length 每次读取的最大字节数
	 * @throws IOException
	 */
	public static void copyStream(InputStream in, OutputStream out, byte[] buffer, int length)
			throws IOException {
		while (true) {
			try {
				// length must not exceed buffer.length, or read throws IndexOutOfBoundsException.
				// The loop ends at -1, and neither stream is closed here.
				int count = in.read(buffer, 0, length);
				if (count == -1) {
					return;
				}
				out.write(buffer, 0, count);
			} catch (IOException e) {
				throw e;
			}
		}
	}


	/**
	 * 重命名回调Stream
	 */
	private static class CloseCallbackOutputStream extends OutputStream {
		final OutputStream innerStream;
		final StreamCloseCallback callback;

		CloseCallbackOutputStream(OutputStream inner, StreamCloseCallback callback) {
			this.innerStream = inner;
			this.callback = callback;
		}

		@Override
		public void close() throws IOException {
			// The callback runs in finally, so the rename is attempted even when closing the inner
			// stream throws.
			try {
				this.innerStream.close();
			} finally {
				this.callback.onClose();
			}
		}

		@Override
		public void flush() throws IOException {
			this.innerStream.flush();
		}

		/**
		 * Each write overload forwards straight to the inner stream, so bulk writes stay bulk
		 * writes instead of OutputStream's default byte-by-byte loop.
		 */
		@Override
		public void write(byte[] buffer, int offset, int count) throws IOException {
			this.innerStream.write(buffer, offset, count);
		}

		@Override
		public void write(byte[] buffer) throws IOException {
			this.innerStream.write(buffer);
		}

		@Override
		public void write(int oneByte) throws IOException {
			this.innerStream.write(oneByte);
		}
	}

	/**
	 * 重命名接口
	 */
	private interface StreamCloseCallback {
		void onClose();
	}

	/**
	 * 缓冲文件类
	 */
	private static class BufferFile {
		private static final String FILE_NAME_PREFIX = "buffer";

		static void deleteAll(File root) {

			// The filter keeps only names starting with "buffer", so only buffer files are
			// deleted. listFiles returns null when root is not a directory or cannot be listed,
			// and that case is skipped.
			File[] filesToDelete = root.listFiles(BufferFile.excludeNonBufferFiles());
			if (filesToDelete != null) {
				for (File file : filesToDelete) {
					file.delete();
				}
			}
		}

		static FilenameFilter excludeBufferFiles() {
			return filterExcludeBufferFiles;
		}

		private static final FilenameFilter filterExcludeBufferFiles = new FilenameFilter() {
			@Override
			public boolean accept(File file, String filename) {
				// Accepts every name that does not start with "buffer", which leaves buffer files
				// out of a listing.
				return !filename.startsWith(FILE_NAME_PREFIX);
			}
		};

		static FilenameFilter excludeNonBufferFiles() {
			return filterExcludeNonBufferFiles;
		}

		private static final FilenameFilter filterExcludeNonBufferFiles = new FilenameFilter() {
			@Override
			public boolean accept(File file, String filename) {
				// Accepts only names starting with "buffer", for example "buffer12".
				return filename.startsWith(FILE_NAME_PREFIX);
			}
		};

		static File newFile(File root) {
			// With the counter at 4, this yields "buffer5" inside root.
			String filename = new StringBuilder(FILE_NAME_PREFIX)
					.append(Long.valueOf(bufferIndex.incrementAndGet()).toString())
					.toString();
			return new File(root, filename);
		}
	}

	/**
	 * 拷贝拆分输入流
	 */
	private static final class CopyingInputStream extends InputStream {
		final InputStream input;
		final OutputStream output;

		CopyingInputStream(final InputStream input, final OutputStream output) {
			this.input = input;
			this.output = output;
		}

		@Override
		public int available() throws IOException {
			return input.available();
		}

		@Override
		public void close() throws IOException {
			try {
				// output is closed in finally, so it is closed even if closing input throws.
				input.close();
			} finally {
				output.close();
			}
		}

		@Override
		public void mark(int readlimit) {
			// mark and reset both throw, which matches markSupported returning false.
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean markSupported() {
			return false;
		}

		@Override
		public int read(byte[] buffer) throws IOException {
			int count = input.read(buffer);
			// Only positive counts are copied, so end of stream (-1) and zero-length reads write
			// nothing to output.
			if (count > 0) {
				output.write(buffer, 0, count);
			}
			return count;
		}

		@Override
		public int read() throws IOException {
			int b = input.read();
			if (b >= 0) {
				output.write(b);
			}
			return b;
		}

		@Override
		public int read(byte[] buffer, int offset, int length) throws IOException {
			int count = input.read(buffer, offset, length);
			if (count > 0) {
				output.write(buffer, offset, count);
			}
			return count;
		}

		@Override
		public synchronized void reset() {
			throw new UnsupportedOperationException();
		}

		@Override
		public long skip(long byteCount) throws IOException {
			// Skips by reading instead of calling input.skip, so skipped bytes are still copied to
			// output. For example, skip(2500) reads 1024, 1024 and 452 bytes, and it returns less
			// than 2500 only if the stream ends first.
			byte[] buffer = new byte[1024];
			long skipped = 0;
			while (skipped < byteCount) {
				int count = read(buffer, 0, (int) Math.min(byteCount - skipped, buffer.length));
				if (count < 0) {
					return skipped;
				}
				skipped += count;
			}
			return skipped;
		}
	}

	public interface FileNameGenerator<T> {
		String generate(T name);
	}

	enum FilesGenerate implements FileNameGenerator<String> {

		APK {
			@Override
			public String generate(@Nullable String name) {
				return Utility.isNullOrEmpty(name) ? "temp.apk" : new StringBuilder(name).append(".apk").toString();
			}

			@Override
			public String toString() {
				return "FilesGenerate.APK";
			}
		},
		ZIP {
			@Override
			public String generate(@Nullable String name) {
				return Utility.isNullOrEmpty(name) ? "temp.zip" : new StringBuilder(name).append(".zip").toString();
			}

			@Override
			public String toString() {
				return "FilesGenerate.ZIP";
			}
		},
		ROOT {
			@Override
			public String generate(@Nullable String name) {
				// Appends File.separator and the name to the StorageUtils cache directory, e.g.
				// "kepler" gives <cache dir>/kepler. For a null or empty name, the Defaults String
				// value is appended instead. The application context is read from KeplerSdk on
				// each call.
				return new StringBuilder().append(StorageUtils.getCacheDirectory(
						KeplerSdk.getApplicationContext())).append(
						Utility.isNullOrEmpty(name) ? Defaults.defaultValue(String.class) : (File.separator + name))
						.toString();
			}

			@Override
			public String toString() {
				return "FilesGenerate.ROOT";
			}
		};
		<T extends Object> FileNameGenerator<T> withNarrowedType() {
			// Unchecked cast of the constant to FileNameGenerator<T>. It holds only when T is
			// String, as in each call in this class.
			return (FileNameGenerator<T>) this;
		}
	}

}
