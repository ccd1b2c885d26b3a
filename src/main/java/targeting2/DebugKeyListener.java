package targeting2;

import java.awt.event.KeyEvent;

/** Detects keystrokes and performs some action based upon them.
    <br>Key 't' throws an exception.
    */
final class DebugKeyListener implements KeyInputListener
{
    /**
     * Keeps the owner, though key handling never uses it.
     */
    DebugKeyListener(TargetingRobot owner)
    {
		this.owner = owner;
    }
    
    private TargetingRobot owner;

    @Override
    public final void onKeyPressed(KeyEvent e)
    {
        // Pressing 't' throws on purpose so the debug key can raise an error.
        if (e.getKeyCode() == KeyEvent.VK_T)
        {
            throw new RuntimeException("OOPS");
        }
    }

    @Override
    public final void onKeyReleased(KeyEvent e)
    {
    }
}
