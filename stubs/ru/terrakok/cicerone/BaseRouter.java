// Stand-in for Cicerone 5 (ru.terrakok.cicerone, not served by any registry): BaseRouter.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/**
 * Sends commands through its command buffer, which is also the NavigatorHolder of the Cicerone
 * that owns this router.
 */
public abstract class BaseRouter {
    private final CommandBuffer commandBuffer = new CommandBuffer();

    CommandBuffer getCommandBuffer() {
        return commandBuffer;
    }

    protected void executeCommands(Command... commands) {
        commandBuffer.executeCommands(commands);
    }
}
