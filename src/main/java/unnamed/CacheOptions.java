/*
 * Immutable snapshot of a CacheOptionsBuilder: the constructor copies each builder field once, so
 * later changes to the builder's primitive fields do not reach an existing options object.
 */
package unnamed;

import java.util.Objects;

public final class CacheOptions {

	public final int initialCapacity;

	public final int maxSize;

	public final long timeoutMillis;

	public final long refreshMillis;

	public final long expireMillis;

	public final long idleMillis;

	public final ExternalListener scheduler;

	public final boolean enabled;

	public final CacheListener[] listeners;

	public final int concurrency;

	public final ChainedHandler keyEncoder;

	public final ChainedHandler valueEncoder;

	public final boolean strict;

	public final int level;


	public CacheOptions(CacheOptionsBuilder builder) {
		this.initialCapacity = builder.initialCapacity;
		this.maxSize         = builder.maxSize;
		timeoutMillis        = builder.timeoutMillis;
		refreshMillis        = builder.refreshMillis;
		expireMillis         = builder.expireMillis;
		idleMillis           = builder.idleMillis;
		// This is the only checked field: a null scheduler throws NullPointerException and aborts
		// construction. The listeners array is stored by reference, so later edits to its elements
		// are seen through both objects.
		scheduler            = Objects.requireNonNull(builder.scheduler);
		this.enabled         = builder.enabled;
		listeners            = builder.listeners;
		concurrency          = builder.concurrency;
		keyEncoder           = builder.keyEncoder;
		valueEncoder         = builder.valueEncoder;
		strict               = builder.strict;
		level                = builder.level;
	}

}
