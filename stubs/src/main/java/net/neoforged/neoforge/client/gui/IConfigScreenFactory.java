// Stand-in for NeoForge's IConfigScreenFactory: the extension point through which a mod offers its
// configuration screen.
package net.neoforged.neoforge.client.gui;

import net.minecraft.class_437;
import net.neoforged.fml.ModContainer;

@FunctionalInterface
public interface IConfigScreenFactory {
    class_437 createScreen(ModContainer container, class_437 parent);
}
