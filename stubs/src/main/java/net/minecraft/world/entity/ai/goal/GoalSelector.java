// Stand-in for Minecraft's GoalSelector: starts, stops and ticks goals by priority and control flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {}

    private final List<Entry> goals = new ArrayList<>();
    private final List<Entry> running = new ArrayList<>();
    private final Map<Goal.Flag, Entry> holders = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        // New goals sit after those of equal or lower priority number; Minecraft iterates goals in
        // the order they were added.
        int index = 0;
        while (index < goals.size() && goals.get(index).priority() <= priority) index++;
        goals.add(index, new Entry(priority, goal));
    }

    public void removeAllGoals(Predicate<Goal> filter) {
        for (Entry entry : List.copyOf(running)) if (filter.test(entry.goal())) stop(entry);
        goals.removeIf(entry -> filter.test(entry.goal()));
    }

    private void stop(Entry entry) {
        running.remove(entry);
        holders.values().removeIf(holder -> holder == entry);
        entry.goal().stop();
    }

    private boolean canReplaceHolders(Entry candidate) {
        for (Goal.Flag flag : candidate.goal().getFlags()) {
            Entry holder = holders.get(flag);
            if (holder != null && !(holder.goal().isInterruptable() && candidate.priority() < holder.priority())) return false;
        }
        return true;
    }

    /** A full update stops goals that cannot go on and starts usable ones; then running goals tick. */
    public void tick(boolean fullUpdate) {
        // Minecraft also stops and skips goals whose flags are disabled; this selector has no
        // disabled flags.
        if (fullUpdate) {
            for (Entry entry : List.copyOf(running)) if (!entry.goal().canContinueToUse()) stop(entry);
            for (Entry entry : List.copyOf(goals)) {
                if (running.contains(entry) || !canReplaceHolders(entry) || !entry.goal().canUse()) continue;
                for (Goal.Flag flag : entry.goal().getFlags()) {
                    Entry holder = holders.get(flag);
                    if (holder != null) stop(holder);
                    holders.put(flag, entry);
                }
                running.add(entry);
                entry.goal().start();
            }
        }
        for (Entry entry : List.copyOf(running))
            if (running.contains(entry) && (fullUpdate || entry.goal().requiresUpdateEveryTick())) entry.goal().tick();
    }
}
