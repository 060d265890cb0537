package co.aikar.timings;

public interface Timing extends AutoCloseable {

	/**
	 * Starts timing the execution until {@link #stopTiming()} is called.
	 */
	void startTiming();

	/**
	 * Stops timing and records the data.
	 */
	void stopTiming();

	/**
	 * Starts timing the execution until {@link #stopTimingIfSync()} is called,
	 * but only if the current tick is part of the server thread.
	 */
	void startTimingIfSync();

	/**
	 * Stops timing and records the data, if the current tick is part of the server
	 * thread. Make sure to call {@link #startTimingIfSync()} first.
	 */
	void stopTimingIfSync();

	/**
	 * Aborts the current timing.
	 */
	void abort();

	/**
	 * @return the handler backing this timing
	 */
	TimingHandler getTimingHandler();

	/**
	 * Closes this timing handler.
	 */
	@Override
	void close();

	/**
	 * These defaults report no data (0 average, 0 total, name "Unknown"), so an implementation
	 * only needs to override them if it records statistics.
	 */
	default double getAverage(){
		return 0D;
	}

	default long getCurrentTotal(){
		return 0L;
	}

	default String getName(){
		return "Unknown";
	}
}
