// Stand-in for the maker's library.
package ixririo.plugins.commons;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;

public class Sched {

	private static final List<Future<?>> TASKS = new ArrayList<>();

	public static void sync(Runnable task) {
		Bukkit.getScheduler().execute(logged(task));
	}

	public static void async(Runnable task) {
		new Thread(task).start();
	}

	public static int repeat(Runnable task, long period) {
		TASKS.add(Bukkit.getScheduler().scheduleAtFixedRate(logged(task), 0L, period * 50L, TimeUnit.MILLISECONDS));
		return TASKS.size() - 1;
	}

	public static void cancel(int id) {
		TASKS.get(id).cancel(false);
	}

	private static Runnable logged(Runnable task) {
		return () -> {
			try {
				task.run();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		};
	}

}
