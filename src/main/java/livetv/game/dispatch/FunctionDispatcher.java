/*
 * Implements a Kotlin one-argument function whose behaviour is picked by the mode fixed at
 * construction, with invoke switching on that mode on every call. Modes 1, 8, 9 and any unlisted
 * mode turn a boxed byte into two uppercase hex digits, and mode 0 hands a Byte to
 * NativeBridge.convertByte. The remaining modes read a FootballGame and return a status rank, its
 * sort timestamp, its full date, or just Unit.
 */
package livetv.game.dispatch;

import com.mm.droid.livetv.btvapk.data.FootballGame;
import com.mm.droid.livetv.btvapk.data.GameStatus;
import com.mm.droid.livetv.btvapk.security.NativeBridge;

import kotlin.Unit;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class FunctionDispatcher implements Function1 {
    /**
     * Selects the branch in invoke; it is final, so one instance always takes the same branch.
     */
    public final int mode;

    public FunctionDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.mode) {
            case 0: {
                // The cast throws ClassCastException if the argument is not a Byte; what comes
                // back depends entirely on NativeBridge.
                Byte value = (Byte) input;
                return NativeBridge.convertByte(value);
            }

            case 1: {
                // Casting Object to byte unboxes a Byte, so a null argument throws
                // NullPointerException. %02X pads to two digits and prints a negative byte as its
                // unsigned value: 10 gives "0A", -1 gives "FF".
                byte value = (byte) input;
                String formatted = String.format("%02X", Arrays.copyOf(new Object[]{value}, 1));
                return formatted;
            }

            case 2: {
                FootballGame game = (FootballGame) input;
                GameStatus status = game.getStatus();
                // Ranks games so that ascending order puts LIVE (0) before SCHEDULED (1) before
                // every other status (2); a null status makes the switch throw
                // NullPointerException.
                switch (status) {
                    case LIVE:
                        return 0;
                    case SCHEDULED:
                        return 1;
                    default:
                        return 2;
                }
            }

            case 3: {
                FootballGame game = (FootballGame) input;
                return game.getSortTimestamp();
            }

            case 4: {
                FootballGame unused = (FootballGame) input;
                // The cast only checks the type, and the result is always Unit.INSTANCE.
                return Unit.INSTANCE;
            }

            case 5: {
                FootballGame game = (FootballGame) input;
                GameStatus status = game.getStatus();
                // Same ranking as mode 2.
                switch (status) {
                    case LIVE:
                        return 0;
                    case SCHEDULED:
                        return 1;
                    default:
                        return 2;
                }
            }

            case 6: {
                FootballGame game = (FootballGame) input;
                return game.getFullDate();
            }

            case 7: {
                FootballGame unused = (FootballGame) input;
                // As in mode 4, only the cast can fail.
                return Unit.INSTANCE;
            }

            case 8: {
                byte value = (byte) input;
                String formatted = String.format("%02X", Arrays.copyOf(new Object[]{value}, 1));
                return formatted;
            }

            case 9: {
                byte value = (byte) input;
                String formatted = String.format("%02X", Arrays.copyOf(new Object[]{value}, 1));
                return formatted;
            }

            // Any mode outside 0 to 9 also formats a byte, exactly like modes 1, 8 and 9.
            default: {
                byte value = (byte) input;
                String formatted = String.format("%02X", Arrays.copyOf(new Object[]{value}, 1));
                return formatted;
            }
        }
    }
}
