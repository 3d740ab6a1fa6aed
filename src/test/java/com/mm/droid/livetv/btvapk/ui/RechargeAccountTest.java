/*
 * Tests the recharge screen as the login button opens it and the account screen as the live menu
 * opens it. Recharge tests wait for a new PIX charge, marked by a pixCode that differs from the
 * previous one while the QR image is visible, then check plan rows, the debounce on plan focus and
 * payment confirmation against the stub's paid flag. The account test checks the session shown and
 * that logout keeps the user and activation code but removes the password.
 */
package com.mm.droid.livetv.btvapk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mm.droid.livetv.tve.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.livetv.handlers.PlanViewHolder;
import backend.StubBackend;

/** The recharge screen as the login screen opens it, and the account screen as the live menu opens it (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class RechargeAccountTest extends LiveTestSupport {

    /**
     * The username must be stored before the login screen opens, since the recharge screen
     * requests its plans and charges for that user.
     */
    private RecargaActivity openRecharge(String user) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ApolloVivoTvSession", 0).edit().putString("username", user).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.btnRecarga.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RecargaActivity.class, next).setup().get();
    }

    private static PlanViewHolder row(RecargaActivity recharge, int position) {
        return (PlanViewHolder) recharge.binding.planList.findViewHolderForAdapterPosition(position);
    }

    /**
     * Waits until a charge other than previous is shown with its QR image; passing null accepts
     * the first charge.
     */
    private static String awaitNewCharge(RecargaActivity recharge, String previous) {
        return await(() -> recharge.pixCode != null && !recharge.pixCode.equals(previous)
                && recharge.binding.qrCodeImage.getVisibility() == View.VISIBLE ? recharge.pixCode : null);
    }

    @Test
    public void listsPlansAndShowsThePixOfTheChosenOne() {
        RecargaActivity recharge = openRecharge("bruno");
        String first = awaitNewCharge(recharge, null);
        assertEquals(3, recharge.binding.planList.getAdapter().getItemCount());
        assertEquals("Mensal", row(recharge, 0).planName.getText().toString());
        assertEquals("Acesso por 30 dias", row(recharge, 0).planDescription.getText().toString());
        assertEquals("365 dias de acesso", row(recharge, 2).planDescription.getText().toString());
        // The separator depends on the default locale, so both comma and dot are accepted.
        assertTrue(row(recharge, 1).planPrice.getText().toString().matches("R\\$ 65[.,]00"));
        assertEquals("Plano Mensal", recharge.binding.planTitle.getText().toString());
        assertEquals("+55 11 90000-0000", recharge.binding.whatsappText.getText().toString());
        // The screen charges the first plan as it opens, so confirm is enabled without any click.
        assertTrue(recharge.binding.confirmButton.isEnabled());
        assertTrue(first.contains("540525.00"));

        // Clicking a plan charges it at once with no debounce and moves focus to the confirm
        // button.
        row(recharge, 1).itemView.performClick();
        assertTrue(awaitNewCharge(recharge, first).contains("540565.00"));
        assertEquals("Plano Trimestral", recharge.binding.planTitle.getText().toString());
        assertTrue(recharge.binding.confirmButton.isFocused());
    }

    @Test
    public void restingFocusOnPlansChargesOnlyTheLastAfterTheDebounce() {
        RecargaActivity recharge = openRecharge("bruno");
        String first = awaitNewCharge(recharge, null);
        // Row 0 is already the charged plan, so focusing it schedules no new charge.
        row(recharge, 0).itemView.getOnFocusChangeListener().onFocusChange(row(recharge, 0).itemView, true);
        assertNull(recharge.pendingPlanTask);
        row(recharge, 1).itemView.getOnFocusChangeListener().onFocusChange(row(recharge, 1).itemView, true);
        row(recharge, 2).itemView.getOnFocusChangeListener().onFocusChange(row(recharge, 2).itemView, true);
        // The title follows focus straight away, while the charge waits for focus to settle.
        assertEquals("Plano Anual", recharge.binding.planTitle.getText().toString());
        // After 250 ms the debounce has not yet fired, so the code shown is still the first
        // charge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(first, recharge.pixCode);
        // Only the last focused plan, the yearly one, is charged; the middle row's charge was
        // dropped.
        assertTrue(awaitNewCharge(recharge, first).contains("5406220.00"));
    }

    @Test
    public void confirmingAnswersUnpaidUntilTheChargeIsPaid() {
        RecargaActivity recharge = openRecharge("bruno");
        String charge = awaitNewCharge(recharge, null);
        recharge.binding.confirmButton.performClick();
        // Before payment the server answers that it is unpaid and the screen stays open.
        await(() -> "Pagamento ainda não identificado".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertFalse(recharge.isFinishing());
        // Marks the exact charge shown as paid in the stub, so the next confirm succeeds and
        // closes the screen.
        assertTrue(StubBackend.markPaid(charge));
        recharge.binding.confirmButton.performClick();
        await(() -> "Pagamento confirmado!".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void aChargeTheServerRefusesShowsItsMessage() {
        // The stub does not know this user, so the charge is refused, its message shown, and
        // confirm stays disabled.
        RecargaActivity recharge = openRecharge("ninguem");
        await(() -> "Erro: Usuário não encontrado".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(View.GONE, recharge.binding.progressBar.getVisibility());
        assertFalse(recharge.binding.confirmButton.isEnabled());
    }

    @Test
    public void myAccountShowsTheSessionAndLogsOutKeepingIdentity() {
        LiveActivity live = openLive();
        live.binding.btnMinhaConta.performClick();
        MinhaContaActivity account = Robolectric.buildActivity(MinhaContaActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        assertEquals("Usuário: ana", ((TextView) account.findViewById(R.id.tv_usuario)).getText().toString());
        // The expiry from the session is shown as a day/month/year date.
        assertTrue(((TextView) account.findViewById(R.id.tv_validade)).getText().toString().matches("Validade: \\d\\d/\\d\\d/\\d{4}"));
        assertEquals("Status: Active", ((TextView) account.findViewById(R.id.tv_status)).getText().toString());

        account.findViewById(R.id.btn_sair).performClick();
        SharedPreferences prefs = account.getSharedPreferences("ApolloVivoTvSession", 0);
        assertEquals("ana", prefs.getString("username", null));
        assertEquals("TV2024", prefs.getString("activationCode", null));
        assertNull(prefs.getString("password", null));
        Intent login = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started in a cleared, new task, so back cannot return to the account
        // or live screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }
}
