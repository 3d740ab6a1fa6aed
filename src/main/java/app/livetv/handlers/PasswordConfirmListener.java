/*
 * Handles the confirm button of the adult-channel password dialog. It compares the typed text with
 * the adapter's placeholderCode. On a match it sets the shared ParentalLock flag, marks the chosen
 * stream as playing, redraws the list and passes the stream to channelSource. Otherwise it shows a
 * wrong-password toast and changes nothing.
 */
package app.livetv.handlers;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.mm.droid.livetv.btvapk.data.XtreamStream;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordConfirmListener implements DialogInterface.OnClickListener {
    public final ChannelListAdapter adapter;
    public final EditText passwordInput;
    public final XtreamStream stream;

    public PasswordConfirmListener(EditText editText, ChannelListAdapter channelListAdapter, XtreamStream xtreamStream) {
        this.passwordInput = editText;
        this.adapter = channelListAdapter;
        this.stream = xtreamStream;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The comparison is exact, so case, spaces and trailing whitespace all count.
        // Intrinsics.areEqual also treats two nulls as equal.
        boolean matches = Intrinsics.areEqual(this.passwordInput.getText().toString(), this.adapter.placeholderCode);
        ChannelListAdapter channelListAdapter = this.adapter;
        if (matches) {
            // adultUnlocked is a static field, so the unlock applies to every reader of
            // ParentalLock in this process, not only to this adapter.
            ParentalLock.adultUnlocked = true;
            Toast.makeText(channelListAdapter.context, "Canais adultos desbloqueados para esta sess\u00e3o", Toast.LENGTH_SHORT).show();
            XtreamStream xtreamStream = this.stream;
            Integer streamId = xtreamStream.getStreamId();
            // A stream with no id is stored as -1, so no row matches the playing indicator.
            channelListAdapter.playingStreamId = streamId != null ? streamId.intValue() : -1;
            // The full data-set refresh redraws every row, so the playing indicator moves from the
            // old stream to the new one.
            channelListAdapter.notifyDataSetChanged();
            channelListAdapter.channelSource.invoke(xtreamStream);
            return;
        }
        Toast.makeText(channelListAdapter.context, "Senha incorreta!", Toast.LENGTH_LONG).show();
    }
}
