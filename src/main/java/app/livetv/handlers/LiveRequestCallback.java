/*
 * Turns one Retrofit answer into a UI or session update, and what target and owner must be depends
 * on mode. In mode 2 owner is the RecyclerView that gets the banners. In mode 0 target is the
 * UpdateManager and owner the Activity for the toast. In any other mode target is the SessionStore
 * and owner the ResultCallback. A mismatched pair throws ClassCastException. On failure the
 * banners are skipped silently, the update check shows a toast and the login reports offline.
 */
package app.livetv.handlers;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.btvapk.data.AppConfig;
import com.mm.droid.livetv.btvapk.data.OtaResponse;
import com.mm.droid.livetv.btvapk.data.XtreamLoginResponse;
import com.mm.droid.livetv.btvapk.data.XtreamUserInfo;

import java.util.List;

import app.epg.ResultCallback;
import app.epg.SessionStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import update.UpdateManager;

/** The app's own Retrofit callback: mode 0 the update check, mode 1 the Xtream re-login of the stored account, mode 2 the promo banners. */
public final class LiveRequestCallback implements Callback {
    public final Object target;
    public final int mode;
    public final Object owner;

    public LiveRequestCallback(Object target, int mode, Object owner) {
        this.target = target;
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onResponse(Call call, Response response) {
        Object body = response.body();
        if (mode == 2) {
            // A null body gives null banners, so the list below is left as it was, hidden or not.
            List<String> banners = body != null ? ((AppConfig) body).getBanners() : null;
            if (response.isSuccessful() && banners != null && !banners.isEmpty()) {
                RecyclerView list = (RecyclerView) owner;
                list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
                list.setAdapter(new BannerAdapter(banners));
                list.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (mode == 0) {
            if (response.isSuccessful() && body != null) {
                ((UpdateManager) target).onOta((OtaResponse) body);
            } else {
                Toast.makeText((Activity) owner, "Não foi possível verificar atualizações.", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Every mode other than 0 and 2 lands here, not just 1.
        ResultCallback callback = (ResultCallback) owner;
        XtreamUserInfo userInfo = body != null ? ((XtreamLoginResponse) body).getUserInfo() : null;
        // A non-2xx answer or one without user_info reports true with "offline", exactly as a
        // network failure does in onFailure.
        if (!response.isSuccessful() || userInfo == null) {
            callback.invoke(Boolean.TRUE, "offline");
            return;
        }
        String status = userInfo.getStatus();
        // The status is stored only when the server sent one, so a null keeps the previously saved
        // accountStatus.
        if (status != null) {
            SessionStore session = (SessionStore) target;
            session.editor.putString("accountStatus", status);
            session.editor.apply();
        }
        // Example: auth 1 with "Active" gives true, auth 1 with "Expired" gives false with
        // "Expired", and auth 0 gives false whatever the status; the match is case-sensitive.
        callback.invoke(userInfo.getAuth() == 1 && "Active".equals(status), status);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (mode == 2) {
            return;
        }
        if (mode == 0) {
            Toast.makeText((Activity) owner, "Não foi possível verificar atualizações.", Toast.LENGTH_SHORT).show();
            return;
        }
        ((ResultCallback) owner).invoke(Boolean.TRUE, "offline");
    }
}
