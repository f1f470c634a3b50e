/*
 * Keeps Android MediaPlayer objects in a map keyed by integer ids that arrive from React Native
 * calls, each call getting its arguments as an untyped Object array. createAudioPlayer turns a
 * path into a data source, applies stream type, looping, speed and volume, and stores the player
 * under its id. The other calls look the player up by id, and most of them do nothing when the id
 * is absent. When audio focus is handled, play records the id in focusedPlayerId, and
 * onAudioFocusChange pauses or resumes only that player, using pausedByFocusLoss to remember
 * whether it was playing.
 */
package com.pingan.papd.health.reactnative.bridgeImpl.base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.pingan.papd.health.reactnative.bridgeImpl.base.model.AudioPlayerModel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RNAudioPlayerManager implements AudioManager.OnAudioFocusChangeListener {

    private ReactApplicationContext reactContext;
    /**
     * Players by the id sent from JavaScript; calling createAudioPlayer again with the same id
     * replaces that map entry.
     */
    private Map<Integer, MediaPlayer> players = new HashMap<>();
    /**
     * With the value true, play, stop, release and onAudioFocusChange skip every audio-focus step.
     */
    private Boolean ignoreAudioFocus = true;
    /**
     * Set on focus loss to whether the focused player was playing; on focus gain a true value
     * resumes playback and is then cleared.
     */
    private Boolean pausedByFocusLoss;
    /**
     * Id of the player that last requested focus in play; stop and release give up focus only for
     * this id.
     */
    private Integer focusedPlayerId;
    /**
     * Category name that createAudioPlayer maps to a stream type; null leaves the default stream.
     * The constructor sets it to null.
     */
    private String audioCategory;

    RNAudioPlayerManager(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
        this.audioCategory = null;
    }

    /**
     * Expects args[0] to be an Integer id and args[1] a ReadableMap of options. With fewer than
     * two args, an unparsable map or an empty path, it returns before any player exists. A wrong
     * argument type throws ClassCastException, which the dispatching executor catches.
     */
    public void createAudioPlayer(Object[] args) {
        if(args == null || args.length < 2){return;}

        final Integer playerId = (Integer) args[0];
        final ReadableMap options = (ReadableMap) args[1];
        Log.d("loza", "create!!");
        AudioPlayerModel model = AudioPlayerModel.fromReadableMap(options);
        if (model == null) {return;}

        if (TextUtils.isEmpty(model.path)) {return;}

        // A null result means no source could be opened, so nothing is stored for this id.
        MediaPlayer player = createMediaPlayer(model.path);
        if (player == null) {
            WritableMap e = Arguments.createMap();
            e.putInt("code", -1);
            e.putString("message", "resource not found");
            return;
        }
        // Stored before the settings below, so the id can be used even if a later step throws.
        players.put(playerId, player);

        // For example, "Playback" selects STREAM_MUSIC. An unknown name is only logged and leaves
        // the stream type unchanged. MediaPlayer needs the stream type set before preparation.
        if (this.audioCategory != null) {
            Integer category = null;
            switch (this.audioCategory) {
                case "Ambient":
                    category = AudioManager.STREAM_NOTIFICATION;
                    break;
                case "System":
                    category = AudioManager.STREAM_SYSTEM;
                    break;
                case "Voice":
                    category = AudioManager.STREAM_VOICE_CALL;
                    break;
                case "Ring":
                    category = AudioManager.STREAM_RING;
                    break;
                case "Playback":
                    category = AudioManager.STREAM_MUSIC;
                    break;
                default:
                    Log.d("RNAudioPlayerManager", String.format("Unrecognised category %s", this.audioCategory));
                    break;
            }

            if (category != null) {
                player.setAudioStreamType(category);
            }
        }

        // The flag limits this listener to its first callback. play later replaces this listener.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            boolean prepared = false;
            @Override
            public synchronized void onPrepared(MediaPlayer mp) {
                if (prepared) {return;}

                prepared = true;

                WritableMap param = Arguments.createMap();
                // Duration comes in milliseconds and is scaled to seconds, so 2500 ms gives 2.5.
                param.putDouble("duration", mp.getDuration() * 0.001);
                Log.d("loza", "onPrepared is OK first");

            }
        });

        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            boolean handled = false;

            @Override
            public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
                if (handled) {return true;}

                handled = true;
                try {
                    WritableMap param = Arguments.createMap();
                    param.putInt("what", what);
                    param.putInt("extra", extra);
                } catch (RuntimeException e) {
                    Log.d("RNAudioPlayerManager", "Exception", e);
                }
                return true;
            }
        });

        // Any negative loop count means endless looping; zero or positive counts leave looping
        // off.
        if (model.loops < 0) {
            player.setLooping(true);
        }

        // enableRate sets a fixed speed of 0.75, not a value taken from the options.
        // PlaybackParams needs API 23.
        if (model.enableRate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(0.75f));
        }

        // A player from MediaPlayer.create (the local-file path) is already prepared, so
        // prepareAsync throws IllegalStateException, which is ignored here.
        try {
            if (model.prepareToPlay) {
                player.prepareAsync();
            }
        } catch (IllegalStateException exception) {}

        // A volume of 0 or more is applied to both channels; a negative value falls back to 0.8 on
        // each.
        if (model.volume >= 0) {
            player.setVolume(model.volume, model.volume);
        } else {
            player.setVolume(0.8f, 0.8f);
        }
        Log.d("loza", "create finish & prepare！");
    }

    /**
     * Prepares synchronously on the calling thread. An unknown id or a wrong player state throws,
     * and the catch drops it.
     */
    public void prepareToPlay(Object[] args) {
        if(args == null || args.length < 1){return;}
        Integer playerId = (Integer) args[0];
        MediaPlayer player;
        Log.d("loza", "prepareToPlay");
        player = players.get(playerId);
        try {
            player.prepare();
        } catch (Exception e) {}
    }

    /**
     * Tries sources in this order: a raw resource named by path, an http or https URL, an asset:/
     * path, then a local file. It returns a player with its data source set but not prepared,
     * except in the local-file case. It returns null when nothing matches.
     */
    private MediaPlayer createMediaPlayer(String path) {

        //Access the raw resources first
        int resId = 0;
        try {
            // getIdentifier returns 0 when no raw resource has that name, which moves on to the
            // other source kinds.
            resId = reactContext.getResources().getIdentifier(path, "raw", reactContext.getPackageName());
        } catch (Exception e) {}
        MediaPlayer player = new MediaPlayer();

        if (resId != 0) {
            try {

                AssetFileDescriptor afd = reactContext.getResources().openRawResourceFd(resId);
                // The offset and length pick the resource's bytes out of the packaged file. The
                // descriptor can be closed once setDataSource has taken it.
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                return player;
            } catch (IOException ex) {
                Log.d("RNAudioPlayerManager", "Exception", ex);
                // A raw resource that fails to open ends the search with null, and the later
                // source kinds are not tried.
                return null;
            }
        }

        //then internet
        if (path.startsWith("http://") || path.startsWith("https://")) {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Log.i("RNAudioPlayerManager", path);
            try {
                player.setDataSource(path);
            } catch (IOException ex) {
                Log.d("RNAudioPlayerManager", "Exception", ex);
                return null;
            }
            return player;
        }

        //asset resources
        if (path.startsWith("asset:/")) {
            try {
                String assetPath = path.replace("asset:/", "");
                while (assetPath.startsWith("/")) {
                    assetPath = assetPath.substring(1);
                }
                AssetFileDescriptor assetDescritor = reactContext.getAssets().openFd(assetPath);
                player.setDataSource(assetDescritor.getFileDescriptor(),
                        assetDescritor.getStartOffset(),
                        assetDescritor.getLength());
                assetDescritor.close();
                return player;
            } catch (IOException ex) {
                // On failure it falls through to the local-file check with the same path.
                Log.d("RNAudioPlayerManager", "Exception", ex);
                //not return then check if it's a local file included...
            }
        }

        //finally local resources
        File mediaFile = new File(path);
        if (mediaFile.exists()) {
            Uri uri = Uri.fromFile(mediaFile);
            // MediaPlayer.create builds a new player that is already prepared, so the first player
            // is released and replaced. If create fails it returns null, and that null is passed
            // on.
            player.release();
            player = MediaPlayer.create(reactContext, uri);
            return player;
        } else {
            return null;
        }
    }

    /**
     * Starts playback for an existing id. It returns early for an unknown id or a player that is
     * already playing.
     */
    public void play(Object[] args) {
        if(args == null || args.length < 1){return;}

        final Integer playerId = (Integer) args[0];
        final MediaPlayer player;
        Log.d("loza", "play");
        player = this.players.get(playerId);

        if (player == null) {
            return;
        }

        if (player.isPlaying()) {
            return;
        }
        Log.d("loza", "play request");
        try {
            // focusedPlayerId changes only when focus is requested, so it stays unchanged while
            // ignoreAudioFocus is true.
            if (!ignoreAudioFocus) {
                AudioManager am = (AudioManager) reactContext.getSystemService(Context.AUDIO_SERVICE);
                if (am != null) {
                    am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
                focusedPlayerId = playerId;
            }
        } catch (Exception e) {
        }

        // A new listener on each play resets the completed flag per play call. A looping player
        // never marks completion.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            boolean completed = false;

            @Override
            public synchronized void onCompletion(MediaPlayer mp) {
                if (mp.isLooping()) {return;}

                if (completed) {return;}

                completed = true;
                Log.d("loza", "play completion");
            }
        });


        // Replaces the error listener set in createAudioPlayer, still returning true so completion
        // is not triggered.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            boolean handled = false;

            @Override
            public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
                if (handled) {return true;}

                handled = true;
                return true;
            }
        });


        Log.d("loza", "player start no in uithread");
        try {
            //web source data need use prepared(); then start();
            player.prepareAsync();//prepare(); will blocked ui!
        } catch (IllegalStateException e) {
        }

        // Starts playback when asynchronous preparation finishes. The flag keeps this to one start
        // per play call.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            boolean prepared = false;

            @Override
            public synchronized void onPrepared(MediaPlayer mp) {
                if (prepared) {return;}

                prepared = true;
                Log.d("loza", "onPrepared is OK");
                mp.start();

            }
        });

        // Covers players that are already prepared or paused. Any exception here is dropped.
        try {
            player.start();
        } catch (Exception e) {
        }

    }

    /**
     * Pauses the player only if it is playing; any other state or an unknown id has no effect.
     */
    public void pause(Object[] args) {
        if(args == null || args.length < 1){return;}

        Integer playerId = (Integer) args[0];
        MediaPlayer player = players.get(playerId);
        if (player != null && player.isPlaying()) {
            player.pause();
            return;
        }
    }

    /**
     * Uses pause plus seekTo(0) instead of MediaPlayer.stop. The player stays prepared, so a later
     * play starts from the beginning without preparing again.
     */
    public void stop(Object[] args) {
        if(args == null || args.length < 1){return;}

        Integer playerId = (Integer) args[0];
        MediaPlayer player = players.get(playerId);
        if (player != null && player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }
        try {
            // Focus is given up only when this id is the one that requested it.
            if (!ignoreAudioFocus && focusedPlayerId.equals(playerId)) {
                AudioManager am = (AudioManager) reactContext.getSystemService(Context.AUDIO_SERVICE);
                if (am != null) {
                    am.abandonAudioFocus(this);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * reset returns the player to the idle state with no data source, but it stays in the map
     * under its id.
     */
    public void reset(Object[] args) {
        if(args == null || args.length < 1){return;}

        Integer playerId = (Integer) args[0];
        MediaPlayer player = players.get(playerId);
        if (player != null) {
            player.reset();
            return;
        }
    }

    /**
     * Frees the native player and removes the id, so later calls with this id do nothing.
     */
    public void release(Object[] args) {
        if(args == null || args.length < 1){return;}

        Integer playerId = (Integer) args[0];
        MediaPlayer player = players.get(playerId);
        if (player != null) {
            player.release();
            players.remove(playerId);
            if (!ignoreAudioFocus && playerId.equals(focusedPlayerId)) {
                AudioManager am = (AudioManager) reactContext.getSystemService(Context.AUDIO_SERVICE);
                if (am != null) {
                    am.abandonAudioFocus(this);
                }
            }
        }
    }

    /**
     * The argument order is volume first, then id, the reverse of the other calls. The volume must
     * be a Float, applied to both channels.
     */
    public void setVolume(Object[] args) {
        if(args == null || args.length < 2){return;}

        Float volume = (Float) args[0];
        Integer playerId = (Integer) args[1];
        MediaPlayer player = players.get(playerId);
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    /**
     * Same order as setVolume. A rate of 1.5 plays half again as fast. It has no effect below API
     * 23.
     */
    public void setRate(Object[] args) {
        if(args == null || args.length < 2){return;}

        Float rate = (Float) args[0];
        Integer playerId = (Integer) args[1];
        MediaPlayer player = players.get(playerId);
        if (player != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(rate));

        }
    }


    /**
     * AudioManager reports focus losses (full, transient and duck) as negative values and gains as
     * positive ones. Resuming goes through play, which requests focus again and sets new
     * listeners.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (ignoreAudioFocus) {return;}

        MediaPlayer player = players.get(focusedPlayerId);
        if (player == null) {
            return;
        }
        if (focusChange <= 0) {//focus lost
            pausedByFocusLoss = player.isPlaying();
            if (pausedByFocusLoss) {
                pause(new Object[]{focusedPlayerId});
            }
        } else {//focus gain
            if (pausedByFocusLoss) {
                play(new Object[]{focusedPlayerId});
                pausedByFocusLoss = false;
            }
        }
    }
}
