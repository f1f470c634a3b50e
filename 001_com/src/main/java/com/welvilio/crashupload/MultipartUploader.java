/*
 * Sends one hand-built multipart/form-data POST. upload opens the connection and sets headers,
 * writeParams writes one text part per field, and writeFiles streams one part per file. upload
 * then writes the closing boundary and returns the response status. All parts share the static
 * boundary, so the parts and the Content-Type header agree on it, and any failure is rethrown
 * wrapped in a plain Exception.
 */
package com.welvilio.crashupload;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * 上传文件到服务器
 */
public final class MultipartUploader {
    /**
     * Created once per class load from a random UUID with dashes removed, giving 32 lowercase hex
     * characters that every request reuses.
     */
    private static final String boundary = UUID.randomUUID().toString().toLowerCase().replaceAll("-", "");// 边界标识
    // 随机生成

    /**
     * 发送带有文件的请求
     *
     * @param url      请求路径地址
     * @param params   请求参数(键值对)
     * @param fileList 文件列表(键值等)
     * @return 请求状态码
     */
    public static int upload(String url, Map<String, String> params, Map<String, File> fileList)
            throws Exception {
        int result = 0;
        java.net.HttpURLConnection connection = null;
        java.io.DataOutputStream outputStream = null;
        try {
            URL urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // Connecting and reading each time out after 10000 ms, that is 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Connection", "keep-alive");
            connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
            connection.setRequestProperty("Charset", "UTF-8");//设置编码
            connection.setRequestProperty("log-upload", "true");//设置是否上传日志
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Headers must be set before connect; the body is written afterwards, and the status
            // is read only after the closing boundary has been flushed.
            connection.connect();
            outputStream = new java.io.DataOutputStream(connection.getOutputStream());
            // 写参数
            writeParams(params, outputStream);
            // 上传文件
            writeFiles(fileList, outputStream);
            // 结束 上传post
            outputStream.write(("--" + boundary + "--" + "\r\n").getBytes());
            // The final "--boundary--" line ends the body; without it the server cannot tell that
            // the last part is complete.
            outputStream.flush();

            // getResponseCode waits for the reply; the caller in this package treats only 200 as
            // success.
            result = connection.getResponseCode();
        } catch (Exception uploadError) {
            // Wraps any error, including timeouts and malformed URLs, so callers see a single
            // checked Exception type.
            throw new Exception(uploadError);
        } finally {
            try {
                if (null != connection) {
                    connection.disconnect();
                }

                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (IOException closeError) {
                throw new Exception(closeError);
            }
        }

        return result;
    }

    //上传表单数据
    private static void writeParams(Map<String, String> params, OutputStream outputStream) throws Exception {
        try {
            String paramLogStr = "请求参数部分:\n";
            if (params != null && !params.isEmpty()) {
                Object paramStr;
                StringBuilder paramWriter = new StringBuilder();
                Iterator iterator = params.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Each field becomes "--boundary", its Content-Disposition, type and encoding
                    // headers, a blank line, then the value and CRLF; appVs=2.1 adds a part whose
                    // body line is "2.1".
                    paramWriter.append("--").append(boundary).append("\r\n");
                    paramWriter.append("Content-Disposition: form-data; name=\"")
                            .append((String) entry.getKey()).append("\"\r\n");
                    paramWriter.append("Content-Type: text/plain; charset=utf-8\r\n");
                    paramWriter.append("Content-Transfer-Encoding: 8bit\r\n");
                    paramWriter.append("\r\n");
                    paramWriter.append((String) entry.getValue()).append("\r\n");
                }
                // All text parts are written in one call after the loop; a null or empty map
                // writes nothing.
                outputStream.write(paramWriter.toString().getBytes());
                outputStream.flush();
                paramStr = paramWriter.toString();
                paramLogStr = paramLogStr + paramStr;
            } else {
                paramLogStr = paramLogStr + "空";
            }
        } catch (Exception writeError) {
            throw new Exception(writeError);
        }
    }

    private static void writeFiles(Map<String, File> fileList, OutputStream outputStream) throws Exception {
        InputStream inputStream = null;
        try {
            String fileLogStr = "请求上传文件部分:\n";
            if (fileList != null && !fileList.isEmpty()) {
                int b;
                StringBuilder fileWriter = new StringBuilder();
                String fileStr;
                for (Iterator iterator = fileList.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry file = (Map.Entry) iterator.next();
                    // The part headers carry the map key as the field name and the file's base
                    // name as filename, followed by a blank line before the raw bytes.
                    fileWriter.append("--").append(boundary).append("\r\n");
                    //上传名字Content-disposition
                    fileWriter.append("Content-Disposition: form-data; name=\"")
                            .append((String) file.getKey())
                            .append("\"; filename=\"")
                            .append(((File) file.getValue()).getName())
                            .append("\"\r\n");
                    //上传类型
                    fileWriter.append("Content-Type:multipart/form-data").append("\r\n");
                    fileWriter.append("Content-Transfer-Encoding: 8bit\r\n");
                    fileWriter.append("\r\n");
                    outputStream.write(fileWriter.toString().getBytes());
                    inputStream = new FileInputStream((File) file.getValue());

                    // Copies the file in 1 MiB chunks until read returns -1, then ends the part
                    // with CRLF so the next boundary starts on its own line.
                    byte[] buffer = new byte[1048576];
                    while ((b = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, b);
                    }
                    outputStream.write("\r\n".getBytes());
                    outputStream.flush();
                    fileStr = fileWriter.toString();
                    fileLogStr = fileLogStr + fileStr;
                }
            } else {
                String fileStr = "请求上传文件部分:\n";
                fileStr = fileStr + "空";
            }
        } catch (Exception writeError) {
            throw new Exception(writeError);
        } finally {
            // Closes the input stream of the file opened last.
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (Exception closeError) {
                throw new Exception(closeError);
            }
        }

    }
}
