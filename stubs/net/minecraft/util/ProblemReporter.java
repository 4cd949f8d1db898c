// Stand-in for Minecraft's ProblemReporter: where load problems would be reported (discarded here).
package net.minecraft.util;

public interface ProblemReporter {
    ProblemReporter DISCARDING = new ProblemReporter() {};
}
