/*
 * One Function1 callback class serves many LiveActivity listeners, and the action id fixed at
 * construction chooses its behaviour. Ids 0 to 2 take an EPG program and show its details, confirm
 * a reminder with a toast, or start catch-up playback through a timeshift URL built from saved
 * credentials. Catch-up playback also refreshes the channel banner and the info panel. Ids 3 to 18
 * forward an EpgDate or XtreamStream to the matching activity method, and any other id treats the
 * argument as an error message.
 */
package app.livetv.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.mm.droid.livetv.btvapk.data.ApiClient;
import com.mm.droid.livetv.btvapk.data.XtreamStream;
import com.mm.droid.livetv.btvapk.data.local.EpgEntity;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;

import app.leagues.EpgDate;
import databinding.LiveBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class LiveActivityAction implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch in invoke; the caller must pass an argument of the type that branch casts
     * to, or the cast throws ClassCastException.
     */
    public final int actionId;
    /**
     * The activity whose binding, player, stream list and other fields the branches read or
     * change.
     */
    public final LiveActivity activity;

    public LiveActivityAction(LiveActivity liveActivity, int actionId) {
        this.actionId = actionId;
        this.activity = liveActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = LiveActivity.ITEMS;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int action = this.actionId;
        LiveActivity liveActivity = this.activity;
        // Every case returns Unit; case 2 returns from several points, including silent early
        // exits.
        switch (action) {
            case 0:
                // Cases 0 to 2 require a non-null EpgEntity; checkNotNullParameter throws on null
                // before anything is shown.
                EpgEntity program = (EpgEntity) obj;
                Intrinsics.checkNotNullParameter(program, "program");
                Locale locale = Locale.getDefault();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", locale);
                // Timestamps are in seconds and Date takes milliseconds, hence the factor 1000: a
                // start of 3600 becomes 3,600,000 ms, shown as HH:mm in the device's default time
                // zone.
                String startTime = simpleDateFormat.format(new Date(program.getStart_timestamp() * 1000));
                String stopTime = simpleDateFormat.format(new Date(program.getStop_timestamp() * 1000));
                LiveBinding liveBinding = liveActivity.binding;
                if (liveBinding == null) {
                    // Throws if invoked before the activity has set its binding; the throw null
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                liveBinding.programInfo.title.setText(program.getTitle());
                LiveBinding liveBinding2 = liveActivity.binding;
                if (liveBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Produces text such as 20:00h - 21:30h.
                liveBinding2.programInfo.time.setText(startTime + "h - " + stopTime + "h");
                LiveBinding liveBinding3 = liveActivity.binding;
                if (liveBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String description = program.getDescription();
                // A null or empty description is replaced by a fixed Portuguese placeholder
                // meaning that no description is available.
                liveBinding3.programInfo.description.setText((description == null || description.length() == 0) ? "Sem descrição disponível" : description);
                return unit;
            case 1:
                EpgEntity program2 = (EpgEntity) obj;
                Intrinsics.checkNotNullParameter(program2, "program");
                // Only a confirmation toast is shown here; this branch stores and schedules
                // nothing.
                Toast.makeText(liveActivity, "Lembrete configurado para " + program2.getTitle(), Toast.LENGTH_SHORT).show();
                return unit;
            case 2:
                EpgEntity program3 = (EpgEntity) obj;
                Intrinsics.checkNotNullParameter(program3, "program");
                // Playback needs the current stream and its id; if either is missing, the branch
                // returns without a toast.
                XtreamStream xtreamStream = liveActivity.currentStream;
                if (xtreamStream != null) {
                    Integer streamId = xtreamStream.getStreamId();
                    if (streamId != null) {
                        int streamIdValue = streamId.intValue();
                        // Credentials come from the app's private session preferences; a key that
                        // was never saved reads as null.
                        SharedPreferences sharedPreferences = liveActivity.getSharedPreferences("ApolloVivoTvSession", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        Intrinsics.checkNotNullExpressionValue(editor, "edit(...)");
                        HashMap<String, String> session = new HashMap<>();
                        session.put("username", sharedPreferences.getString("username", null));
                        session.put("password", sharedPreferences.getString("password", null));
                        session.put("serverUrl", sharedPreferences.getString("serverUrl", null));
                        session.put("expDate", sharedPreferences.getString("expDate", null));
                        session.put("status", sharedPreferences.getString("accountStatus", null));
                        // Values are read back out of the map, so any missing key yields null and
                        // is caught by the checks below.
                        String serverUrl = session.get("serverUrl");
                        String username = session.get("username");
                        String password = session.get("password");
                        // If the server URL, username or password is null or empty, control drops
                        // through to the credentials-not-found toast instead of building a URL.
                        if (serverUrl != null && serverUrl.length() != 0) {
                            if (!(username == null || username.length() == 0)) {
                                if (!(password == null || password.length() == 0)) {
                                    // Only one trailing slash is removed, so a server URL ending
                                    // in a slash joins cleanly with /timeshift/.
                                    String baseUrl = kotlin.text.StringsKt.endsWith(serverUrl, "/", false) ? kotlin.text.StringsKt.dropLast(serverUrl, 1) : serverUrl;
                                    long startTimestamp = program3.getStart_timestamp();
                                    long stopTimestamp = program3.getStop_timestamp();
                                    // Integer division truncates: a program of 5,430 seconds gives
                                    // 90 minutes, and the long result is then narrowed to int.
                                    int durationMinutes = (int) ((stopTimestamp - startTimestamp) / 60);
                                    Locale locale2 = Locale.getDefault();
                                    // The start goes into the path as year-month-day:hour-minute
                                    // in the device's default time zone, with a dash rather than a
                                    // colon between hour and minute.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd:HH-mm", locale2);
                                    // Timeshift URL: <server>/timeshift/<user>/<password>/<minutes>/<start>/<streamId>.ts
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(baseUrl);
                                    sb.append("/timeshift/");
                                    sb.append(username);
                                    sb.append('/');
                                    sb.append(password);
                                    sb.append('/');
                                    sb.append(durationMinutes);
                                    sb.append('/');
                                    // The start is converted again from the program rather than
                                    // from startTimestamp; both hold the same seconds value.
                                    sb.append(sdf.format(new Date(program3.getStart_timestamp() * 1000)));
                                    sb.append('/');
                                    sb.append(streamIdValue);
                                    sb.append(".ts");
                                    // Example with server S, user u, password p, a 90-minute
                                    // program and stream id 42: S/timeshift/u/p/90/<start>/42.ts.
                                    String timeshiftUrl = sb.toString();
                                    // The EPG and menu overlays are closed before the banner is
                                    // updated and playback is switched.
                                    liveActivity.dismissEpg();
                                    liveActivity.dismissMenu();
                                    // Position of the current stream in the channel list, or -1
                                    Iterator it = liveActivity.streams.iterator();
                                    int position = 0;
                                    while (true) {
                                        if (!it.hasNext()) {
                                            position = -1;
                                            break;
                                        }
                                        // areEqual compares the boxed ids null-safely, and the
                                        // loop stops at the first match.
                                        if (Intrinsics.areEqual(((XtreamStream) it.next()).getStreamId(), xtreamStream.getStreamId())) {
                                            break;
                                        }
                                        position++;
                                    }
                                    // Converts position to a 1-based channel number, so a stream
                                    // that is not in the list yields "000".
                                    String channelNumber = kotlin.text.StringsKt.padStart(String.valueOf(position + 1), 3, '0');
                                    LiveBinding liveBinding5 = liveActivity.binding;
                                    if (liveBinding5 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // The banner text is the padded number, a space and the stream
                                    // name, for example 005 News.
                                    liveBinding5.channelTitle.setText(channelNumber + " " + xtreamStream.getName());
                                    RequestManager requestManager = Glide.with(liveActivity);
                                    LiveBinding liveBinding6 = liveActivity.binding;
                                    if (liveBinding6 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // Clearing the pending Glide request and the drawable keeps
                                    // the previous channel's logo from showing while the new one
                                    // loads.
                                    requestManager.clear(liveBinding6.channelLogo);
                                    LiveBinding liveBinding7 = liveActivity.binding;
                                    if (liveBinding7 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    liveBinding7.channelLogo.setImageDrawable(null);
                                    // The logo address is the shared logo base URL plus a file
                                    // name derived from the stream name, with a .webp suffix.
                                    String logoName = LiveActivity.logoFileName(xtreamStream.getName());
                                    String logoUrl = ApiClient.INSTANCE.getLogoBaseUrl() + logoName + ".webp";
                                    // Both requests share these options: decoded at 120 by 90 in
                                    // RGB_565 (two bytes per pixel instead of four), cached in
                                    // memory and on disk, shown without animation, with a
                                    // transparent drawable as placeholder and on error.
                                    RequestOptions options = new RequestOptions().override(120, 90).format(DecodeFormat.PREFER_RGB_565).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(new ColorDrawable(0)).error(new ColorDrawable(0));
                                    Intrinsics.checkNotNullExpressionValue(options, "error(...)");
                                    String streamIcon = xtreamStream.getStreamIcon();
                                    RequestBuilder<Drawable> iconRequest;
                                    // The icon request is built only when the stream has a
                                    // non-empty icon URL; without it, a failed logo leaves the
                                    // transparent error drawable.
                                    if (streamIcon != null && streamIcon.length() != 0) {
                                        RequestManager iconManager = Glide.with(liveActivity);
                                        String iconUrl = xtreamStream.getStreamIcon();
                                        LazyHeaders.Builder iconHeadersBuilder = new LazyHeaders.Builder();
                                        iconHeadersBuilder.a();
                                        LazyHeaders iconHeaders = iconHeadersBuilder.build();
                                        iconRequest = iconManager.load(new GlideUrl(iconUrl, iconHeaders)).apply(options);
                                    } else {
                                        iconRequest = null;
                                    }
                                    RequestManager logoManager = Glide.with(liveActivity);
                                    LazyHeaders.Builder logoHeadersBuilder = new LazyHeaders.Builder();
                                    logoHeadersBuilder.a();
                                    LazyHeaders logoHeaders = logoHeadersBuilder.build();
                                    RequestBuilder<Drawable> logoRequest = logoManager.load(new GlideUrl(logoUrl, logoHeaders)).apply(options);
                                    Intrinsics.checkNotNullExpressionValue(logoRequest, "apply(...)");
                                    // Falls back to the stream's own icon when the logo fails to load
                                    if (iconRequest != null) {
                                        logoRequest = logoRequest.error(iconRequest);
                                    }
                                    LiveBinding liveBinding8 = liveActivity.binding;
                                    if (liveBinding8 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // into starts the load on the banner's logo view; with the
                                    // fallback attached, Glide tries the icon only after the logo
                                    // fails.
                                    logoRequest.into(liveBinding8.channelLogo);
                                    Locale locale3 = Locale.getDefault();
                                    SimpleDateFormat clockFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", locale3);
                                    LiveBinding liveBinding9 = liveActivity.binding;
                                    if (liveBinding9 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // The banner clock shows the current device time, not the
                                    // program's time.
                                    liveBinding9.dateTime.setText(clockFormat.format(new Date()));
                                    Locale locale4 = Locale.getDefault();
                                    SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", locale4);
                                    Date startDate = new Date(program3.getStart_timestamp() * 1000);
                                    Date stopDate = new Date(program3.getStop_timestamp() * 1000);
                                    LiveBinding liveBinding10 = liveActivity.binding;
                                    if (liveBinding10 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // Start and end show as HH:mm, using the same
                                    // seconds-to-milliseconds conversion as above.
                                    liveBinding10.programStart.setText(hourFormat.format(startDate));
                                    LiveBinding liveBinding11 = liveActivity.binding;
                                    if (liveBinding11 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    liveBinding11.programEnd.setText(hourFormat.format(stopDate));
                                    LiveBinding liveBinding12 = liveActivity.binding;
                                    if (liveBinding12 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // The progress bar is reset to 0 out of 100 for the program
                                    // being started.
                                    liveBinding12.progressBar.setProgress(0);
                                    LiveBinding liveBinding13 = liveActivity.binding;
                                    if (liveBinding13 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    liveBinding13.progressBar.setMax(100);
                                    LiveBinding liveBinding14 = liveActivity.binding;
                                    if (liveBinding14 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    liveBinding14.infoPanel.setVisibility(View.VISIBLE);
                                    LiveBinding liveBinding15 = liveActivity.binding;
                                    if (liveBinding15 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // Visibility and full alpha are both set, so the panel appears
                                    // opaque whatever alpha it had before.
                                    liveBinding15.infoPanel.setAlpha(1.0f);
                                    liveActivity.scheduleInfoPanelHide();
                                    // The toast text means loading, followed by the program title.
                                    Toast.makeText(liveActivity, "Carregando: " + program3.getTitle(), Toast.LENGTH_SHORT).show();
                                    // The media title joins the channel name and the program
                                    // title, for example News - Evening Show.
                                    String mediaTitle = xtreamStream.getName() + " - " + program3.getTitle();
                                    try {
                                        // Stopping and clearing before setting the new item
                                        // replaces whatever was playing. Each call is skipped if
                                        // the activity has no player, and then the UI above is
                                        // still updated but nothing plays.
                                        Player player = liveActivity.player;
                                        if (player != null) {
                                            player.stop();
                                        }
                                        Player player1 = liveActivity.player;
                                        if (player1 != null) {
                                            player1.clearMediaItems();
                                        }
                                        // The timeshift URL becomes the item's URI, with the
                                        // combined title in its metadata.
                                        MediaItem mediaItem = new MediaItem.Builder().setUri(timeshiftUrl).setMediaMetadata(new MediaMetadata.Builder().setTitle(mediaTitle).build()).build();
                                        Intrinsics.checkNotNullExpressionValue(mediaItem, "build(...)");
                                        Player player2 = liveActivity.player;
                                        if (player2 != null) {
                                            player2.setMediaItem(mediaItem);
                                        }
                                        Player player3 = liveActivity.player;
                                        if (player3 != null) {
                                            // prepare comes after setMediaItem and before play, so
                                            // the player loads the new source before playback
                                            // starts.
                                            player3.prepare();
                                        }
                                        Player player4 = liveActivity.player;
                                        if (player4 != null) {
                                            player4.play();
                                        }
                                        return unit;
                                    } catch (Exception e) {
                                        Log.e("LiveActivity", "Erro ao iniciar Catchup: ", e);
                                        return unit;
                                    }
                                }
                            }
                        }
                        // The toast text means that credentials were not found.
                        Toast.makeText(liveActivity, "Credenciais não encontradas", Toast.LENGTH_SHORT).show();
                    }
                }
                return unit;
            case 3:
                EpgDate selectedDate = (EpgDate) obj;
                Intrinsics.checkNotNullParameter(selectedDate, "selectedDate");
                // Loads the EPG for the date field of the chosen EpgDate, which must not be null.
                liveActivity.loadEpgForDate(selectedDate.date);
                return unit;
            case 4:
                // Ids 4, 10, 13 and 16 forward a tap to onStreamClicked, and ids 5, 8, 11, 14 and
                // 17 forward a long press to onStreamLongClicked; the stream is passed on as
                // received, without a null check.
                XtreamStream stream = (XtreamStream) obj;
                liveActivity.onStreamClicked(stream);
                return unit;
            case 5:
                XtreamStream stream2 = (XtreamStream) obj;
                liveActivity.onStreamLongClicked(stream2);
                return unit;
            case 6:
                XtreamStream stream3 = (XtreamStream) obj;
                // The stream is selected before the details screen is opened; ids 9 and 18 follow
                // the same order for VOD and series details.
                liveActivity.selectStream(stream3);
                liveActivity.openMovieDetails();
                return unit;
            case 7:
                XtreamStream stream4 = (XtreamStream) obj;
                // Id 7 goes to onChannelClicked instead of onStreamClicked.
                liveActivity.onChannelClicked(stream4);
                return unit;
            case 8:
                XtreamStream stream5 = (XtreamStream) obj;
                liveActivity.onStreamLongClicked(stream5);
                return unit;
            case 9:
                XtreamStream stream6 = (XtreamStream) obj;
                liveActivity.selectStream(stream6);
                liveActivity.openVodDetails();
                return unit;
            case 10:
                XtreamStream stream7 = (XtreamStream) obj;
                liveActivity.onStreamClicked(stream7);
                return unit;
            case 11:
                XtreamStream stream8 = (XtreamStream) obj;
                liveActivity.onStreamLongClicked(stream8);
                return unit;
            case 12:
                XtreamStream stream9 = (XtreamStream) obj;
                liveActivity.selectStream(stream9);
                // Id 12 only selects the stream and does nothing else.
                return unit;
            case 13:
                XtreamStream stream10 = (XtreamStream) obj;
                liveActivity.onStreamClicked(stream10);
                return unit;
            case 14:
                XtreamStream stream11 = (XtreamStream) obj;
                liveActivity.onStreamLongClicked(stream11);
                return unit;
            case 15:
                XtreamStream stream12 = (XtreamStream) obj;
                liveActivity.selectStream(stream12);
                LiveBinding liveBinding4 = liveActivity.binding;
                if (liveBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // After selecting, the current search-field text is searched again; null text
                // becomes an empty string, so search always gets a non-null value.
                CharSequence text = liveBinding4.menuContent.etPesquisar.getText();
                String string = text != null ? text.toString() : null;
                if (string == null) {
                    string = "";
                }
                liveActivity.search(string);
                return unit;
            case 16:
                XtreamStream stream13 = (XtreamStream) obj;
                liveActivity.onStreamClicked(stream13);
                return unit;
            case 17:
                XtreamStream stream14 = (XtreamStream) obj;
                liveActivity.onStreamLongClicked(stream14);
                return unit;
            case 18:
                XtreamStream stream15 = (XtreamStream) obj;
                liveActivity.selectStream(stream15);
                liveActivity.openSeriesDetails();
                return unit;
            default:
                // Any id outside 0 to 18 expects a non-null String and shows it in a long toast
                // after a Portuguese prefix meaning the download failed.
                String message = (String) obj;
                Intrinsics.checkNotNullParameter(message, "msg");
                Toast.makeText(liveActivity, "Falha ao baixar: ".concat(message), Toast.LENGTH_LONG).show();
                return unit;
        }
    }
}
