// Stand-in for the Xposed framework API, which no registry serves: just the members this project calls.
// The device's data folder is the system property xposed.data.dir (default /data/data).
package de.robv.android.xposed;

import com.android.internal.util.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class XSharedPreferences {
    private final File file;
    private Map<String, Object> map;

    public XSharedPreferences(File prefFile) {
        this.file = prefFile;
    }

    /** Reads <data dir>/<packageName>/shared_prefs/<prefFileName>.xml. */
    public XSharedPreferences(String packageName, String prefFileName) {
        this(new File(System.getProperty("xposed.data.dir", "/data/data"),
                packageName + "/shared_prefs/" + prefFileName + ".xml"));
    }

    public File getFile() {
        return file;
    }

    public boolean makeWorldReadable() {
        return file.exists() && file.setReadable(true, false);
    }

    public Map<String, ?> getAll() {
        return new HashMap<>(load());
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = load().get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    /** Reads the file once; a missing or unreadable file holds no values. */
    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> load() {
        if (map == null) {
            try (InputStream in = new FileInputStream(file)) {
                map = (Map) XmlUtils.readMapXml(in);
            } catch (Exception e) {
                map = new HashMap<>();
            }
        }
        return map;
    }
}
