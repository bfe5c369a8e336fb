package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Ximalaya open SDK (not served; its open API server can't be reached): answers the
 * album and track requests from the data file ximalaya.json (stubs/data, on the class path), an array
 * of albums in the open API's JSON, each with its tags and its tracks. A request runs on a worker
 * thread and its answer reaches the callback on the main thread, as the real SDK's do.
 */
public class CommonRequest {
    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "CommonRequest");
        t.setDaemon(true);
        return t;
    });
    private static JsonArray albums;

    /** The albums whose tags hold tag_name (most played first for calc_dimension 3), paged by page and count. */
    public static void getAlbumList(final Map<String, String> params, IDataCallBack<AlbumList> callBack) {
        request(callBack, () -> {
            String tag = params.get("tag_name");
            List<Album> found = new ArrayList<>();
            for (JsonElement e : albums()) {
                Album album = GSON.fromJson(e, Album.class);
                if (tag == null || Arrays.asList(album.getAlbumTags().split(",")).contains(tag)) {
                    found.add(album);
                }
            }
            if ("3".equals(params.get("calc_dimension"))) {
                found.sort((a, b) -> Long.compare(b.getPlayCount(), a.getPlayCount()));
            }
            return new AlbumList(page(found, params));
        });
    }

    /** The tracks of album album_id in their order, paged by page and count. */
    public static void getTracks(final Map<String, String> params, IDataCallBack<TrackList> callBack) {
        request(callBack, () -> {
            for (JsonElement e : albums()) {
                JsonObject album = e.getAsJsonObject();
                if (album.get("id").getAsString().equals(params.get("album_id"))) {
                    List<Track> tracks = GSON.fromJson(album.get("tracks"), new TypeToken<List<Track>>() {
                    }.getType());
                    return new TrackList(page(tracks, params));
                }
            }
            throw new NoSuchElementException("no album " + params.get("album_id"));
        });
    }

    /** Lets go of the loaded data; the next request loads it again. */
    public static synchronized void release() {
        albums = null;
    }

    private static <T> void request(final IDataCallBack<T> callBack, final Callable<T> work) {
        WORKER.execute(() -> {
            try {
                final T result = work.call();
                MAIN.post(() -> callBack.onSuccess(result));
            } catch (Exception e) {
                final int code = e instanceof NoSuchElementException ? 404 : 500;
                MAIN.post(() -> callBack.onError(code, String.valueOf(e.getMessage())));
            }
        });
    }

    private static synchronized JsonArray albums() throws Exception {
        if (albums == null) {
            try (InputStream in = CommonRequest.class.getResourceAsStream("/ximalaya.json")) {
                if (in == null) {
                    throw new IllegalStateException("no data file ximalaya.json");
                }
                albums = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
            }
        }
        return albums;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> params) {
        int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
        int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : 20;
        int from = Math.min(all.size(), Math.max(0, (page - 1) * count));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }
}
