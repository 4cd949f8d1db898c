// Stand-in for FML's FMLClientSetupEvent (mod bus; queued work runs after it).
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class FMLClientSetupEvent {
    private final List<Runnable> work = new ArrayList<>();

    public static EventBus<FMLClientSetupEvent> getBus(BusGroup group) {
        return group.bus(FMLClientSetupEvent.class);
    }

    public void enqueueWork(Runnable task) {
        work.add(task);
    }

    // Stand-in only: the host runs the queued work once the event has been posted.
    public void runWork() {
        work.forEach(Runnable::run);
    }
}
