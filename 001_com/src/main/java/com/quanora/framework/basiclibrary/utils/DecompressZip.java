package com.quanora.framework.basiclibrary.utils;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quanora.framework.basiclibrary.log.PALog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip解压
 */
public class DecompressZip
{
    /**
     * Log tag taken from the class name, so it follows a rename.
     */
    private final String TAG = DecompressZip.class.getSimpleName();
	private static final int BUFFER_SIZE = 1024 * 8 ;
	private String _location;
    private byte[] _buffer;

	private InputStream zipIn;

    /**
     * unzip from the given zip input stream
     * @param zipIn : the zip data stream
     * @param location : the path of the unzip folder
     */
	public DecompressZip( InputStream zipIn , String location)
	{
        this.zipIn = zipIn ;

		_location = location;
        _buffer = new byte[BUFFER_SIZE];

		// An empty dir resolves to the target folder itself, so it is created before any entry is
		// written.
		dirChecker("");
	}

    /**
     * @param _zipFile : the path of the zip file
     * @param location : the path of the unzip folder
     */
	public DecompressZip( String _zipFile , String location ) 
	{
		FileInputStream fin = null ;
		try
        {
            fin = new FileInputStream(_zipFile);
        } catch (FileNotFoundException e)
        {
            PALog.e(TAG, e.getMessage());
        }
        zipIn = fin;

		_location = location;
        _buffer = new byte[BUFFER_SIZE];

		dirChecker("");
	}


	/**
	 * Extracts every entry under _location. Returns "0" when the whole stream was read and "-1" on
	 * any IOException.
	 */
	public String unzip()
	{
        File unzippedFile = null;
        ZipInputStream zis = null;
        OutputStream out = null;
        try
        {
            InputStream fin = this.zipIn;
            zis = new ZipInputStream(fin);
            ZipEntry ze = null;

            while ((ze = zis.getNextEntry()) != null)
            {
                PALog.d("Decompress", "Unzipping " + ze.getName());

                if (ze.isDirectory())
                {
                    // Directory entries only create folders. File entries create their own parent
                    // folders in newFileWithPath.
                    dirChecker(ze.getName());
                }
                else
                {
                    // The regex matches a pair of backslashes and replaces each pair with the
                    // platform separator before the name is joined to the target folder.
                    String destPath = FileUtil.splitJointPath(this._location, ze.getName().replaceAll("\\\\\\\\", File.separator));
                    // 跳过解压后会落在目标目录之外的条目
                    String locationPath = new File(this._location).getCanonicalPath() + File.separator;
                    if (!new File(destPath).getCanonicalPath().startsWith(locationPath))
                    {
                        // Entries that would land outside the target folder are skipped silently,
                        // and the rest are still extracted.
                        continue;
                    }

                    // The entry is first written to a temp file inside the target folder, then
                    // copied to its real path. The temp file is deleted once the copy is done.
                    unzippedFile = File.createTempFile("decomp", ".tmp", new File(this._location));
                    out = new BufferedOutputStream(new FileOutputStream(unzippedFile));
                    DownloadFile.copyStream(zis, out, _buffer, BUFFER_SIZE);
                    // Closing the entry moves the stream on, so the next getNextEntry() starts at
                    // the following entry.
                    zis.closeEntry();
                    out.close();

                    this.fileChannelCopy(unzippedFile, this.newFileWithPath(destPath));
                    unzippedFile.delete();
                }

            }
            zis.close();
        } catch (IOException ioe)
        {
            ThrowableExtension.printStackTrace(ioe);
            return "-1";
        } finally
        {
            // Removes a leftover temp file if an exception was thrown between creating and
            // deleting it.
            if (unzippedFile != null)
            {
                try
                {
                    unzippedFile.delete();
                } catch (Exception e)
                {

                }

            }
            if (out != null)
            {
                try
                {
                    out.close();
                } catch (Exception e)
                {

                }
            }
            if (zis != null)
            {
                try
                {
                    zis.closeEntry();
                } catch (Exception e)
                {

                }
            }
            // Closes the stream passed in or opened by the constructor, so one instance can unzip
            // only once.
            if (this.zipIn != null)
            {
                try
                {
                    this.zipIn.close();
                } catch (Exception e)
                {

                }
            }
        }
        return "0";
	}

	/**
	 * dir is relative to _location. mkdirs also creates any missing parents.
	 */
	private void dirChecker(String dir)
    {
		File f = new File( _location, dir);

		if (!f.isDirectory())
		{
			f.mkdirs();
		}
	}

    /**
     * Returns null for an empty path. An existing regular file at the path is replaced by a new
     * empty one. Otherwise the missing parent folders are created and the File is returned without
     * creating it.
     */
    private File newFileWithPath(String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return null;
        }
        File newFile = new File(path);
        // 存在且不是文件夹
        if (newFile.exists() && !newFile.isDirectory())
        {

            newFile.delete();
            try
            {
                newFile.createNewFile();
                return newFile;
            } catch (IOException e)
            {
                ThrowableExtension.printStackTrace(e);
            }
        }

        int endIndex = path.lastIndexOf(File.separator);
        if (endIndex != -1)
        {
            String dirPath = path.substring(0, endIndex);
            if (!TextUtils.isEmpty(dirPath))
            {
                File dirFile = new File(dirPath.toString());
                if (!dirFile.exists() && !dirFile.isDirectory())
                {
                    dirFile.mkdirs();
                }
            }
        }

        newFile = new File(path);

        return newFile;
    }

    /**
     * Copies the whole of sourceFile into desFile, overwriting it. IOExceptions are only logged,
     * never thrown to the caller.
     */
    public void fileChannelCopy(File sourceFile, File desFile)
    {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel in = null;
        FileChannel out = null;
        try
        {
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(desFile);
            in = fis.getChannel();// 得到对应的文件通道
            out = fos.getChannel();// 得到对应的文件通道
            // transferTo copies from position 0 up to in.size() bytes.
            in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
        } catch (IOException e)
        {
            ThrowableExtension.printStackTrace(e);
        } finally
        {
            try
            {
                if (fis != null)
                {
                    fis.close();
                }
                if (in != null)
                {
                    in.close();
                }
                if (fos != null)
                {
                    fos.close();
                }
                if (out != null)
                {
                    out.close();
                }
            } catch (IOException e)
            {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }
}
