/*
 * Points AppConfig.cacheDir at a copy of a bundled asset in the app's private files directory,
 * copying the asset there when needed. A non-empty existing copy is reused without opening the
 * assets, so later runs skip the copy while that file stays non-empty.
 */
package com.valronia;

import com.valronia.config.AppConfig;
import com.valronia.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class AssetCopyThread extends Thread {

    final GraceApplication application;
    final String fileName;

    AssetCopyThread(GraceApplication application, String fileName) {
        this.application = application;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        File cacheFile = new File(application.getFilesDir(), fileName);
        // A zero-length file counts as missing, so an empty leftover is replaced by a fresh copy.
        if (cacheFile.isFile() && cacheFile.length() > 0)
            AppConfig.cacheDir = cacheFile;
        else {
            InputStream inputStream = null;
            try {
                inputStream = application.getAssets().open(fileName);
                AppConfig.cacheDir = FileUtils.writeStreamToFile(inputStream, cacheFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
}
