// Stand-in for the upload parameters of the wcs upload SDK: the stored file's name, its key and
// its MIME type.
package rn.pajk.com.wcs.api;

public class ParamsConf {
    public String fileName;
    public String keyName;
    public String mimeType;
}
