package com.vallevel.share.utils.download;

/**
 * The state of one file download: where from, the file name it is saved under (in
 * {@link FileDownloadManager#filePath}), and how many bytes of how many have arrived.
 */
public class DownloadInfo {

    private final String url;
    private final String fileName;
    private long total;
    private long progress;

    public DownloadInfo(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The size the server announced, -1 when it told none.
     */
    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public boolean isFinished() {
        return total > 0 ? progress >= total : false;
    }
}
