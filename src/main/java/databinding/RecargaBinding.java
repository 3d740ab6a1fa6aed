/*
 * Inflates activity_recarga without a parent and looks up the plan list and title, the QR code
 * image, the progress bar, the whatsapp views and the confirm button. Unlike the other bindings,
 * its constructor takes a plain View and does the LinearLayout cast itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.droid.livetv.tve.R;

public final class RecargaBinding {
    public final LinearLayout root;
    public final RecyclerView planList;
    public final TextView planTitle;
    public final ImageView qrCodeImage;
    public final ProgressBar progressBar;
    public final LinearLayout whatsappContainer;
    public final TextView whatsappText;
    public final Button confirmButton;

    private RecargaBinding(View root) {
        // The cast runs first, so a root of another type throws ClassCastException before any
        // lookup; the lookups then use the uncast parameter, which is the same object.
        this.root = (LinearLayout) root;
        this.planList = root.findViewById(R.id.plan_list);
        this.planTitle = root.findViewById(R.id.plan_title);
        this.qrCodeImage = root.findViewById(R.id.qr_code_image);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.whatsappContainer = root.findViewById(R.id.whatsapp_container);
        this.whatsappText = root.findViewById(R.id.whatsapp_text);
        this.confirmButton = root.findViewById(R.id.confirm_button);
    }

    public static RecargaBinding inflate(LayoutInflater inflater) {
        return new RecargaBinding(inflater.inflate(R.layout.activity_recarga, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
