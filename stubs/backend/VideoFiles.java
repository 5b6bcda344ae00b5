/*
 * Local replacement of the app's servers (stubs/backend): the video host of the seed's video addresses
 * (the product videos of MeState, the live rooms' replays of HomeState). No recorded video can be had
 * here, so each address serves a stand-in file of its own: an MP4 file type box and a media data box
 * of fixed size, which the app's DownloadManager saves as it would the video.
 */
package backend;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

final class VideoFiles {

    /** Size of the stand-in's media data (several buffers of a download, so its progress moves). */
    static final int MEDIA_BYTES = 64 * 1024;

    private VideoFiles() {
    }

    /** The stand-in file of the video whose address has this path, null when no seed video has it. */
    static byte[] file(BackendState state, String path) {
        boolean known = false;
        synchronized (state) {
            for (String address : state.me().videoAddresses()) {
                known |= path.equals(pathOf(address));
            }
            for (com.google.gson.JsonObject room : state.home().liveRooms()) {
                known |= room.has("replay_url") && path.equals(pathOf(room.get("replay_url").getAsString()));
            }
        }
        if (!known) {
            return null;
        }
        ByteBuffer file = ByteBuffer.allocate(24 + 8 + MEDIA_BYTES);
        file.putInt(24).put("ftyp".getBytes(StandardCharsets.US_ASCII)).put("isom".getBytes(StandardCharsets.US_ASCII))
                .putInt(0x200).put("isom".getBytes(StandardCharsets.US_ASCII)).put("mp41".getBytes(StandardCharsets.US_ASCII));
        file.putInt(8 + MEDIA_BYTES).put("mdat".getBytes(StandardCharsets.US_ASCII));
        return file.array();
    }

    private static String pathOf(String address) {
        try {
            return address == null || address.isEmpty() ? null : URI.create(address).getPath();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
