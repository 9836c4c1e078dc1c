/*
 * Keeps one shared catalogue of video records and turns a video code into something the player can
 * open. init must run first: it stores the context that every storage path is built from, creates
 * the folders, empties the temp and edit-cache folders, and loads the records. Records come from
 * the database; when the table is empty they are seeded from a bundled JSON asset and read back.
 * getPlayerVideo checks the HD record before the normal one. A record whose existence flag is 99
 * plays from its local file. Otherwise downloadVideo streams it through a local caching proxy,
 * moves the finished file into place and marks it in the database. clearVideos resets those flags
 * and deletes the files.
 */
package com.ixrorio.doublefishrobot.ui.video.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.video.bean.VideoInfoBean;
import com.ixrorio.doublefishrobot.ui.video.bean.VideoPlayerItemBean;
import com.ixrorio.doublefishrobot.ui.video.utils.videocache.CacheListener;
import com.ixrorio.doublefishrobot.ui.video.utils.videocache.HttpProxyCacheServer;
import com.ixrorio.doublefishrobot.ui.video.utils.videocache.file.FileNameGenerator;
import com.ixrorio.doublefishrobot.utils.SharedPreferencesUtils;
import com.ixrorio.doublefishrobot.utils.ToastUtil;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.utils.network.NetworkReachabilityUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * getInstance creates one instance per process, so every caller shares the same record list, proxy
 * and name generator.
 */
public class VideoManager {

    /**
     * isSuccess reports whether the record list was loaded, either from the database or after
     * seeding it from the asset.
     */
    public interface OnDatabaseInitListner{
        void onCallback(boolean isSuccess);
    }

    /**
     * onFail is also used for the non-error state DFVideoSourceError_Downloading, and onSuccess
     * can fire many times for one download as progress updates arrive.
     */
    public interface OnGetPalyerVideoListner{
        void onSuccess(VideoInfoBean videoInfoBean, VideoPlayerItemBean itemBean);
        void onFail(int errorType);
    }

    public interface OnClearVideosListner{
        void onClearVideos(boolean isSuccess);
    }

    //获取视频时的错误
    public static final int DFVideoSourceError_None           = 0;//无错误
    public static final int DFVideoSourceError_Need_Download  = 1;//需要下载
    public static final int DFVideoSourceError_NetError       = 2;//网络错误
    public static final int DFVideoSourceError_Downloading    = 3;//下载中
    public static final int DFVideoSourceError_Download_Error = 4;//下载失败

    //自动(当前模式)获取视频
    public final static int DFGetVideoSourceType_Auto                 = 0;
    //强制获取普通源视频，并且下载
    public final static int DFGetVideoSourceType_NORMAL_FORCE         = 1;
    //获取高清播放源，没有的话需要下载
    public final static int DFGetVideoSourceType_HD_NEED              = 2;
    //强制下载高清源播放
    public final static int DFGetVideoSourceType_HD_FORCE             = 3;
    //获取编辑过的源
    public final static int DFGetVideoSourceType_EDITED               = 99;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile VideoManager instance = null;

    /**
     * Set by init; rootPath reads it, so every directory getter, the asset load and downloadVideo
     * depend on init having run.
     */
    private Context              context;
    /**
     * Replaced wholesale by the database result; the getters that return it hand out this same
     * list object.
     */
    private List<VideoInfoBean>  videoInfoBeanList = new ArrayList<>();
    /**
     * Set before loading starts, so any later init call only reports true and never reloads,
     * whatever the first load returned.
     */
    private boolean              didInitData = false;
    /**
     * Bound to the main looper so download callbacks reach the listener on the UI thread.
     */
    private Handler              uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first download and reused afterwards; its cache directory is the temp folder.
     */
    private HttpProxyCacheServer proxy = null;
    private MyFileNameGenerator  generator = null;

    /**
     * Both variants of a code share the temp folder, so these prefixes keep their cache files
     * apart, e.g. HD_A1.mp4 and ND_A1.mp4.
     */
    private static String HD_NAME_PREFIX = "HD_";
    private static String ND_NAME_PREFIX = "ND_";

    private VideoManager(){}

    public static VideoManager getInstance(){

        if(instance == null){
            synchronized (VideoManager.class){
                if(instance == null){
                    instance = new VideoManager();
                }
            }
        }

        return instance ;
    }

    public void init(Context context , OnDatabaseInitListner listner){

        this.context = context;

        // On repeat calls only the context is replaced; folders and data are left as they are.
        if (didInitData){
            if(listner != null){
                listner.onCallback(true);
            }
        }else{

            didInitData = true;
            // Folders are created before the temp folders are emptied and data is loaded, so later
            // path use finds them in place.
            makeVideoDirs();
            clearTempDirs();
            loadData(listner);
        }
    }

    private void loadData(OnDatabaseInitListner listner){
        loadDataFromDB(listner);
    }

    private void loadDataFromDB(final OnDatabaseInitListner listner){

        // The result arrives through the callback; the listener is called from there, or later
        // from loadDataFromJson.
        DataBaseApi.queryVideoList(new DataBaseApi.OnQueryVideoListListner() {
            @Override
            public void onCallback(boolean isSuccess, List<VideoInfoBean> list) {

                if(isSuccess){

                    // A successful query with a null list means the table is empty, so it is
                    // filled from the bundled JSON. The listener is then called from that load
                    // instead.
                    if(list == null){

                        loadDataFromJson(listner);
                        return;

                    }else{

                        // Only a successful query replaces the list; a failed one leaves the
                        // previous contents and reports false below.
                        videoInfoBeanList = list;
                    }
                }

                if(listner != null){
                    listner.onCallback(isSuccess);
                }
            }
        });
    }

    private void loadDataFromJson(final OnDatabaseInitListner listner){

        try {
            AssetManager am = context.getResources().getAssets();
            InputStream is = am.open("df_video.json");
            // The buffer is sized from available() and filled by a single read, so the whole asset
            // is expected to be available at once.
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            String jsonDataStr = new String( buffer, StandardCharsets.UTF_8 );

            // fastjson maps the JSON array directly onto VideoInfoBean objects.
            List<VideoInfoBean> list = JSON.parseArray(jsonDataStr, VideoInfoBean.class);

            // Paths are built from the code and the HD flag. For HD code "A1": temp
            // ".../ixrorio_video/temp/HD_A1.mp4", local ".../ixrorio_video/hdvideo/A1.mp4".
            for(VideoInfoBean bean : list){

                if(bean.isHD()){
                    bean.setTempPath( getTempVideoDir()  + HD_NAME_PREFIX + bean.getCode() + ".mp4");
                    bean.setLocalPath(getHDVideoDir()   + bean.getCode() + ".mp4");
                }else{
                    bean.setTempPath( getTempVideoDir()  + ND_NAME_PREFIX + bean.getCode() + ".mp4");
                    bean.setLocalPath(getVideoDir()     + bean.getCode() + ".mp4");
                }
            }

            // With an empty array nothing is saved and the listener is not called.
            if(list.size() > 0){

                saveVideosToDB(list, new DataBaseApi.OnDatabaseCommonListner() {
                    @Override
                    public void onCallback(boolean isSuccess) {
                        if(isSuccess){

                            // The list is read back from the database after saving, so
                            // videoInfoBeanList holds the stored rows rather than the parsed
                            // objects.
                            loadDataFromDB(listner);
                        }else{

                            if(listner != null){
                                listner.onCallback(false);
                            }
                        }
                    }
                });
            }
        } catch (IOException e) {

            // Covers a missing asset as well as a read error; the listener then receives false.
            e.printStackTrace();

            if(listner != null){
                listner.onCallback(false);
            }
        }

    }

    private void saveVideoToDB(VideoInfoBean item, @Nullable DataBaseApi.OnDatabaseCommonListner listner){

        DataBaseApi.saveVideo(item, listner);
    }

    private void saveVideosToDB(List<VideoInfoBean> list, @Nullable DataBaseApi.OnDatabaseCommonListner listner){

        DataBaseApi.saveVideos(list, listner);
    }

    public List<VideoInfoBean> getVideoInfoBeanList() {
        return videoInfoBeanList;
    }

    /**
     * Returns a new list, but its elements are the same record objects held in the catalogue.
     */
    public List<VideoInfoBean> getVideoInfoBeanListIgnoreHD(){

        List<VideoInfoBean> list = new ArrayList<>();

        for (VideoInfoBean videoInfoBeanItem : videoInfoBeanList){

            if(!videoInfoBeanItem.isHD()){

                list.add(videoInfoBeanItem);
            }
        }

        return list;
    }

    public List<VideoInfoBean> getVideoInfoBeanListExistVideo(){

        List<VideoInfoBean> list = new ArrayList<>();

        for (VideoInfoBean videoInfoBeanItem : videoInfoBeanList){

            // 99 is the flag downloadVideo sets after the file has been moved to its local path,
            // so this keeps only videos already on disk.
            if(videoInfoBeanItem.getIsExistVideo() == 99){

                list.add(videoInfoBeanItem);
            }
        }

        return list;
    }

    public VideoInfoBean getVideoInfoBean(String code , boolean isHD){

        for(VideoInfoBean bean : videoInfoBeanList){

            // Both the code and the HD flag must match, because one code can have a normal record
            // and an HD record; null if neither matches.
            if(bean.isHD() == isHD && bean.getCode().equals(code)){

                return bean;
            }
        }

        return null;
    }

    //创建视频文件夹
    private void makeVideoDirs() {

        // Each folder has its own try, so a failure on one does not stop the others; mkdirs leaves
        // existing folders as they are.
        try {
            File tempVideoPath = new File(getTempVideoDir());
            tempVideoPath.mkdirs();

        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            File normalVideoPath = new File(getVideoDir());
            normalVideoPath.mkdirs();
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            File HDVideoPath = new File(getHDVideoDir());
            HDVideoPath.mkdirs();
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            File EditCachePath = new File(getEditCacheVideoDir());
            EditCachePath.mkdirs();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    //删除临时文件夹中的文件
    private void clearTempDirs(){

        // listFiles returns null when the folder is missing or unreadable, hence the check.
        // Leftover proxy cache files from unfinished downloads are removed here.
        File[] privateTempFiles = new File(getTempVideoDir()).listFiles();

        if (privateTempFiles != null && privateTempFiles.length > 0) {

            for (File file : privateTempFiles) {

                file.delete();
            }
        }

        File[] editTempFiles = new File(getEditCacheVideoDir()).listFiles();

        if (editTempFiles != null && editTempFiles.length > 0) {

            for (File file : editTempFiles) {

                file.delete();
            }
        }

    }

    //将视频从地址移动到某地址
    private boolean moveVideo(String startPath, String finishPath){

        // Returns false when the source is missing or renameTo fails; an existing target is
        // deleted first so an older copy does not block the rename.
        try{

            File startFile = new File(startPath);

            if(startFile.exists()){

                File finishFile = new File(finishPath);

                if(finishFile.exists()){

                    finishFile.delete();
                }

                boolean isSuccess = startFile.renameTo(finishFile);

                return isSuccess;

            }else{

                return false;
            }
        }catch (Exception e){

            e.printStackTrace();

            return false;
        }
    }

    //删除视频
    private boolean deleteFile(String filePath){

        // A missing file also yields false, so callers cannot tell it apart from a failed delete.
        try{

            File videoFile = new File(filePath);

            if(videoFile.exists()){

                return videoFile.delete();

            }else{

                return false;
            }
        }catch (Exception e){

            e.printStackTrace();

            return false;
        }
    }

    //默认视频存放路径
    @SuppressLint("SdCardPath")
    public String getVideoDir() {

        // All four folders sit under the app's external files directory and end with a slash, so
        // callers append file names directly.
        return rootPath() + "/ixrorio_video/video/";
    }

    //临时视频存放路径
    @SuppressLint("SdCardPath")
    public String getTempVideoDir() {

        return rootPath() + "/ixrorio_video/temp/";
    }

    //高清视频存放路径
    @SuppressLint("SdCardPath")
    public String getHDVideoDir() {

        return rootPath() + "/ixrorio_video/hdvideo/";
    }

    //编辑视频的缓存目录
    @SuppressLint("SdCardPath")
    public String getEditCacheVideoDir() {

        return rootPath() + "/ixrorio_video/editcache/";
    }

    //判断文件是否存在
    public boolean fileIsExistOfPath(String filePath){

        File cacheFile = new File(filePath);

        return cacheFile.exists();
    }

    private String rootPath(){
        // getExternalFilesDir(null) gives the app-specific folder on external storage; no storage
        // permission is needed for it.
        return context.getExternalFilesDir(null).toString();
    }

    //获取视频
    public void getPlayerVideo(String code, int getVideoSourceType, final OnGetPalyerVideoListner listner){

        // Without a listener there is no way to report a result, so nothing is done.
        if(listner == null){

            Log.e("getgetPlayerVideo" , "OnGetPalyerVideoListner 不能为空");

            return;
        }

        if(TextUtils.isEmpty(code)){

            // An empty code, an empty catalogue and an unknown code are all reported as
            // DFVideoSourceError_None through onFail, meaning nothing to play rather than a
            // download problem.
            listner.onFail(DFVideoSourceError_None);

            return;

        }else{

            if(videoInfoBeanList.size() == 0){

                listner.onFail(DFVideoSourceError_None);
                return;
            }else{

                VideoInfoBean normalVideoInfo = null;
                VideoInfoBean HDvideoInfo = null;

                // If the code appears more than once for the same variant, the last match wins.
                for(VideoInfoBean videoInfoBeanItem : videoInfoBeanList){

                    if (videoInfoBeanItem.getCode().equals(code) && videoInfoBeanItem.isHD()) {
                        HDvideoInfo = videoInfoBeanItem;
                    }

                    if (videoInfoBeanItem.getCode().equals(code) && !videoInfoBeanItem.isHD()) {
                        normalVideoInfo = videoInfoBeanItem;
                    }
                }

                if (normalVideoInfo == null && HDvideoInfo == null) {

                    listner.onFail(DFVideoSourceError_None);

                    return;
                }

                if (HDvideoInfo != null) {

                    if (HDvideoInfo.getIsExistVideo() == 99) {

                        // The first argument 0 goes with a local file path here; downloadVideo
                        // uses 2 for a proxy URL and switches to 0 once the file is moved.
                        listner.onSuccess(HDvideoInfo, new VideoPlayerItemBean(0, code, HDvideoInfo.getLocalPath(), HDvideoInfo.getTime(), HDvideoInfo.getSize()));

                        return;
                    }else{

                        // HD_FORCE needs only connectivity; unlike HD_NEED it skips the
                        // download-type preference check.
                        if(getVideoSourceType == DFGetVideoSourceType_HD_FORCE){

                            if(NetworkReachabilityUtils.networkReachability(context) == 0){
                                listner.onFail(DFVideoSourceError_NetError);
                                return;
                            }

                            downloadVideo(HDvideoInfo, listner);

                            return;
                        }else if(getVideoSourceType == DFGetVideoSourceType_HD_NEED){

                            int netStatus = NetworkReachabilityUtils.networkReachability(context);

                            if(netStatus == 0){

                                listner.onFail(DFVideoSourceError_NetError);
                                return;
                            }

                            // With preference 0 and network status 2 the caller is asked to
                            // confirm the download instead of it starting.
                            if( (SharedPreferencesUtils.getInstant().getVideoDownloadType() == 0) && netStatus == 2){

                                listner.onFail(DFVideoSourceError_Need_Download);

                                return;
                            }

                            downloadVideo(HDvideoInfo, listner);

                            return;
                        }
                    }
                }

                // Reached when there is no HD record, or when the HD file is not local and the
                // type is Auto, NORMAL_FORCE or EDITED. For example, for code A1 with an HD record
                // not downloaded and type Auto, a normal record flagged 99 plays from its local
                // path.
                if (normalVideoInfo != null) {

                    if (normalVideoInfo.getIsExistVideo() == 99) {

                        listner.onSuccess(normalVideoInfo, new VideoPlayerItemBean(0, code, normalVideoInfo.getLocalPath(), normalVideoInfo.getTime(), normalVideoInfo.getSize()));

                        return;
                    }else{

                        // Connectivity is checked before the force type, so NORMAL_FORCE still
                        // fails when status is 0.
                        int netReachab = NetworkReachabilityUtils.networkReachability(context);

                        if(netReachab == 0){
                            listner.onFail(DFVideoSourceError_NetError);
                            return;
                        }

                        if(getVideoSourceType == DFGetVideoSourceType_NORMAL_FORCE){

                            downloadVideo(normalVideoInfo, listner);

                            return;
                        }

                        // Same confirmation rule as HD_NEED: preference 0 with status 2 returns
                        // Need_Download.
                        if( (SharedPreferencesUtils.getInstant().getVideoDownloadType() == 0) && netReachab == 2){

                            listner.onFail(DFVideoSourceError_Need_Download);

                            return;
                        }

                        // Auto and any other type download the normal source once the checks pass.
                        downloadVideo(normalVideoInfo, listner);
                    }
                }

            }
        }
    }

    //清除视频
    public void clearVideos(final List<VideoInfoBean> videos, OnClearVideosListner listner){

        // With a null listener the method returns at once and no files or flags are touched.
        if(listner == null){
            return;
        }

        if(videos == null || videos.size() == 0){

            listner.onClearVideos(true);

        }else{

            for (VideoInfoBean videoInfoBeanItem : videos) {

                // Flags are reset on the shared records before saving, so the in-memory catalogue
                // shows the videos as absent from this point on.
                videoInfoBeanItem.setIsExistVideo(0);
            }

            // Files are deleted only after the database save succeeds; if saving fails the files
            // are kept and false is reported, while the in-memory flags stay reset.
            saveVideosToDB(videos, new DataBaseApi.OnDatabaseCommonListner() {
                @Override
                public void onCallback(boolean isSuccess) {

                    if(!isSuccess){

                        listner.onClearVideos(false);

                    }else{

                        for (VideoInfoBean videoInfoBeanItem : videos) {

                            // A failed delete is tried once more; the result of the retry does not
                            // change the reported success.
                            boolean didDelete = deleteFile(videoInfoBeanItem.getLocalPath());

                            if (!didDelete) {

                                deleteFile(videoInfoBeanItem.getLocalPath());
                            }
                        }

                        listner.onClearVideos(true);
                    }
                }
            });
        }
    }

    //显示网络错误提示
    private void showNetworkPermissionAlert() {

        ToastUtil.showToast(context, context.getString(R.string.network_error));
    }

    //下载视频
    private void downloadVideo(final VideoInfoBean videoInfoBean, final OnGetPalyerVideoListner listner){

        // The generator and proxy are created once and reused, so every later download shares
        // them.
        if(generator == null){
            generator = new MyFileNameGenerator();
        }

        if (proxy == null) {
            // The proxy caches into the temp folder under names from the generator, which match
            // the temp paths built in loadDataFromJson, so moveVideo later finds the finished file
            // there.
            proxy = new HttpProxyCacheServer.Builder(context)
                    .cacheDirectory(new File(getTempVideoDir()))
                    .fileNameGenerator(generator)
                    .build();
        }

        // The generator must point at this record before getProxyUrl runs so the cache file gets
        // this record's name.
        generator.setVideoInfoBean(videoInfoBean);

        // Downloading is reported right away on the calling thread; the onSuccess calls that
        // follow are posted to the main thread.
        listner.onFail(DFVideoSourceError_Downloading);

        String url = videoInfoBean.getUrl();

        String proxyUrl = proxy.getProxyUrl(url);

        // State 2 with the proxy URL lets the player stream while the proxy caches, and progress
        // starts at 0.
        final VideoPlayerItemBean itemBean = new VideoPlayerItemBean(2, videoInfoBean.getCode(), proxyUrl, videoInfoBean.getTime(), videoInfoBean.getSize());
        itemBean.setProgress(0);

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listner.onSuccess(videoInfoBean, itemBean);
            }
        });

        CacheListener cacheListener = new CacheListener() {
            @Override
            public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

                Log.i("cacheFile", url+"   "+ percentsAvailable);

                // A file still carrying .download in its name is treated as incomplete even at 100
                // percent.
                if (percentsAvailable < 100  || cacheFile.getName().contains(".download")) {

                    itemBean.setProgress(percentsAvailable);

                } else {

                    itemBean.setProgress(100);

                    // Moves the completed cache file from its temp path to the local path. On
                    // success the record is flagged 99 and saved without a callback, and the item
                    // switches to state 0 with the local path. If the move fails, the item keeps
                    // the proxy URL at progress 100.
                    boolean moveVideoSuccess = moveVideo(videoInfoBean.getTempPath(), videoInfoBean.getLocalPath());

                    if (moveVideoSuccess) {

                        videoInfoBean.setIsExistVideo(99);

                        saveVideoToDB(videoInfoBean, null);

                        itemBean.update(0, videoInfoBean.getLocalPath());
                    }
                }

                // The same itemBean object is updated and re-sent on every progress report, so the
                // listener always receives one instance.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listner.onSuccess(videoInfoBean, itemBean);
                    }
                });
            }
        };

        // Registered against the original URL, which is how the proxy reports caching progress for
        // it.
        proxy.registerCacheListener(cacheListener, url);

    }

    //自定义文件名生成器
    public class MyFileNameGenerator implements FileNameGenerator{

        /**
         * Set by downloadVideo before each download starts. generate ignores the URL and names the
         * file only from this record, e.g. an HD record with code A1 gives HD_A1.mp4.
         */
        VideoInfoBean videoInfoBean;

        public void setVideoInfoBean(VideoInfoBean videoInfoBean){

            this.videoInfoBean = videoInfoBean;
        }

        @Override
        public String generate(String url) {

            if(videoInfoBean.isHD()){

                return HD_NAME_PREFIX + videoInfoBean.getCode() + ".mp4";
            }else{

                return ND_NAME_PREFIX + videoInfoBean.getCode() + ".mp4";
            }
        }
    }
}
