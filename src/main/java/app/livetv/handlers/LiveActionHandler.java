/*
 * Puts three separate callbacks behind one Function1, chosen by the kind set at construction. Kind
 * 0 reacts to a boolean by rebuilding the league tab strip. Kind 1 opens a channel category, with
 * a parental PIN gate in front of adult categories. Any other kind re-checks the stored account
 * credentials against the login service. The target and argument fields are cast differently for
 * each kind, so a caller must pair each kind with matching objects: LiveActivity with
 * RecyclerView, LiveActivity with List, or AccountStatusHandler with Activity.
 */
package app.livetv.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.btvapk.data.ApiClient;
import com.mm.droid.livetv.btvapk.data.FootballLeagues;
import com.mm.droid.livetv.btvapk.data.LeagueTab;
import com.mm.droid.livetv.btvapk.ui.LiveActivity;
import com.mm.droid.livetv.tve.R;

import androidx.appcompat.app.AlertDialog;
import app.epg.AccountStatusHandler;
import app.epg.ResultCallback;
import app.epg.SessionStore;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.leagues.LeagueTabAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LiveActionHandler implements Function1 {

    /**
     * Selects the branch in invoke: 0, 1, or any other value for the account check.
     */
    public final int kind;

    /**
     * Cast to LiveActivity for kinds 0 and 1, and to AccountStatusHandler otherwise.
     */
    public final Object target;

    /**
     * Cast to RecyclerView for kind 0, to the category's List for kind 1, and to Activity
     * otherwise.
     */
    public final Object argument;

    public LiveActionHandler(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        Object obj3 = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                LiveActivity liveActivity2 = (LiveActivity) obj2;
                RecyclerView recyclerView = (RecyclerView) obj3;
                // Only a false value does any work, and only while the activity is not already
                // loading. A true value leaves the tabs unchanged.
                if (!booleanValue) {
                    if (!liveActivity2.loading) {
                        // Keeps every league except the one coded "fifa.world", in the original
                        // order. For example, leagues [a, fifa.world, b] become [a, b].
                        Iterable<LeagueTab> leagues = FootballLeagues.INSTANCE.getLeagues();
                        ArrayList arrayList = new ArrayList();
                        for (Object next : leagues) {
                            if (!Intrinsics.areEqual(((LeagueTab) next).getCode(), "fifa.world")) {
                                arrayList.add(next);
                            }
                        }
                        // A new adapter replaces any previous one, so each call rebuilds the strip
                        // from scratch. Tab clicks go to a LeagueTabHandler of kind 1 bound to the
                        // activity.
                        recyclerView.setAdapter(new LeagueTabAdapter(arrayList, new LeagueTabHandler(liveActivity2, 1), 0));
                        // The selection has to stay on a listed tab, so a selection on the removed
                        // tab falls back to all leagues.
                        if (Intrinsics.areEqual(liveActivity2.selectedLeague, "fifa.world")) {
                            liveActivity2.selectedLeague = null;
                            // Passing null reloads the games for all leagues, which matches the
                            // cleared selection.
                            liveActivity2.loadGames(null);
                        }
                    }
                } else {
                    List list2 = LiveActivity.ITEMS;
                }
                return unit;
            case 1:
                // The argument is the category name. The session preferences are opened here so
                // that each path below can read or reset the adult unlock flag.
                String str = (String) obj;
                LiveActivity liveActivity3 = (LiveActivity) obj2;
                List list3 = (List) obj3;
                Intrinsics.checkNotNullParameter(liveActivity3, "context");
                SharedPreferences sharedPreferences = liveActivity3.getSharedPreferences("ApolloVivoTvSession", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                SharedPreferences.Editor edit = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "edit(...)");
                // Choosing favorites re-locks adult content and refreshes the favorites. It
                // returns before openCategory at the end.
                if (Intrinsics.areEqual(str, "FAVORITOS")) {
                    edit.putBoolean("adultUnlocked", false);
                    edit.apply();
                    List list4 = LiveActivity.ITEMS;
                    liveActivity3.refreshFavorites();
                    return unit;
                }
                if (LiveActivity.isAdultCategory(liveActivity3, str)) {
                    // An adult category that is already unlocked skips both dialogs and falls
                    // through to openCategory.
                    if (!sharedPreferences.getBoolean("adultUnlocked", false)) {
                        SharedPreferences sharedPreferences2 = liveActivity3.getSharedPreferences("ApolloVivoTvSession", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "getSharedPreferences(...)");
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences2.edit(), "edit(...)");
                        // Only a missing parentalPin key leads to the create-PIN dialog. Any
                        // stored value sends the user to the enter-PIN dialog.
                        if (sharedPreferences2.getString("parentalPin", null) != null) {
                            // A PIN exists: ask for it before opening the adult category
                            try {
                                // Both dialogs use the same layout. They differ only in the title,
                                // the description and the mode numbers passed to PinTextWatcher
                                // and PinClickListener: 2 and 0 here, 0 and 1 for creating a PIN.
                                View inflate = liveActivity3.getLayoutInflater().inflate(R.layout.dialog_parental_pin, null);
                                EditText editText = (EditText) inflate.findViewById(R.id.et_pin);
                                TextView textView = (TextView) inflate.findViewById(R.id.btn_confirm);
                                TextView textView2 = (TextView) inflate.findViewById(R.id.tv_title);
                                TextView textView3 = (TextView) inflate.findViewById(R.id.tv_description);
                                // The title and description are set only when those views are
                                // found in the layout.
                                if (textView2 != null) {
                                    textView2.setText("CONTEÚDO ADULTO");
                                }
                                if (textView3 != null) {
                                    textView3.setText("Digite a sua senha de 4 dígitos para ver canais adultos.");
                                }
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(liveActivity3).setView(inflate);
                                alertDialogBuilder.setCancelable(true);
                                AlertDialog create = alertDialogBuilder.create();
                                Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                                Window window = create.getWindow();
                                if (window != null) {
                                    window.setBackgroundDrawableResource(17170445);
                                }
                                editText.addTextChangedListener(new PinTextWatcher(textView, 2));
                                // The confirm listener gets the dialog, the category name and the
                                // list. This method returns without opening the category, so any
                                // follow-up is left to that listener.
                                textView.setOnClickListener(new PinClickListener(editText, liveActivity3, create, str, list3, 0));
                                create.show();
                                Window window2 = create.getWindow();
                                if (window2 != null) {
                                    window2.setLayout(-2, -2);
                                }
                                // Posting defers the focus request until the dialog's view has
                                // been attached and laid out.
                                inflate.post(new FocusRunnable(editText, 1));
                            } catch (Exception e) {
                                Log.e("LiveActivity", "Erro ao validar PIN: ", e);
                            }
                            return unit;
                        }
                        // No PIN yet: ask the user to create one
                        try {
                            View inflate2 = liveActivity3.getLayoutInflater().inflate(R.layout.dialog_parental_pin, null);
                            EditText editText2 = (EditText) inflate2.findViewById(R.id.et_pin);
                            TextView textView4 = (TextView) inflate2.findViewById(R.id.btn_confirm);
                            TextView textView5 = (TextView) inflate2.findViewById(R.id.tv_title);
                            TextView textView6 = (TextView) inflate2.findViewById(R.id.tv_description);
                            if (textView5 != null) {
                                textView5.setText("CRIAR SENHA");
                            }
                            if (textView6 != null) {
                                textView6.setText("Crie uma senha de 4 dígitos para acessar o conteúdo adulto. Guarde esta senha com segurança!");
                            }
                            AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(liveActivity3).setView(inflate2);
                            alertDialogBuilder2.setCancelable(true);
                            AlertDialog create2 = alertDialogBuilder2.create();
                            Intrinsics.checkNotNullExpressionValue(create2, "create(...)");
                            Window window3 = create2.getWindow();
                            if (window3 != null) {
                                window3.setBackgroundDrawableResource(17170445);
                            }
                            editText2.addTextChangedListener(new PinTextWatcher(textView4, 0));
                            textView4.setOnClickListener(new PinClickListener(editText2, liveActivity3, create2, str, list3, 1));
                            create2.show();
                            Window window4 = create2.getWindow();
                            if (window4 != null) {
                                window4.setLayout(-2, -2);
                            }
                            inflate2.post(new FocusRunnable(editText2, 2));
                        } catch (Exception e2) {
                            Log.e("LiveActivity", "Erro ao criar PIN: ", e2);
                        }
                        return unit;
                    }
                } else {
                    // Opening any non-adult category re-locks adult content, so going back to an
                    // adult category asks for the PIN again.
                    edit.putBoolean("adultUnlocked", false);
                    edit.apply();
                }
                // Reached for non-adult categories and for adult ones that are already unlocked.
                liveActivity3.openCategory(str, list3);
                return unit;
            default:
                AccountStatusHandler accountStatusHandler = (AccountStatusHandler) obj2;
                Activity activity = (Activity) obj3;
                // The account check runs only when the boolean argument is true. A false value
                // does nothing.
                if (((Boolean) obj).booleanValue()) {
                    ResultCallback resultCallback = new ResultCallback(accountStatusHandler, activity);
                    SessionStore sessionStore = new SessionStore(accountStatusHandler.getContext());
                    HashMap<String, String> accountDetails = sessionStore.getAccountDetails();
                    String str2 = accountDetails.get("username");
                    String str3 = accountDetails.get("password");
                    String str4 = accountDetails.get("serverUrl");
                    // A missing or empty username, password or server URL reports failure with a
                    // message and makes no network call.
                    if (str2 == null || str2.length() == 0 || str3 == null || str3.length() == 0 || str4 == null || str4.length() == 0) {
                        resultCallback.invoke(Boolean.FALSE, "Credenciais ausentes");
                    } else if (accountStatusHandler.isNetworkAvailable()) {
                        // The login is queued asynchronously against the stored server URL. A
                        // LiveRequestCallback of kind 1 receives the session store and the result
                        // callback to handle the reply.
                        ApiClient.INSTANCE.getXtreamService(str4).login(str2, str3).enqueue(new LiveRequestCallback(sessionStore, 1, resultCallback));
                    } else {
                        // With no network, the check reports true with the "offline" message
                        // instead of failing.
                        resultCallback.invoke(Boolean.TRUE, "offline");
                    }
                }
                return unit;
        }
    }
}
