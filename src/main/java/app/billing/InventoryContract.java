/*
 * Holds the inventory model. An Inventory maps each key of Skus.ALL to an InventoryEntry that
 * holds that key's details and purchases. Listeners receive a loaded Inventory, and SkuListBuilder
 * collects SKUs per type for a request. Entries exist for every key from construction, and
 * mergeFrom only replaces them with non-null entries, so lookups by those keys never return null.
 */
package app.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * "Interface" with some logic
 */
public interface InventoryContract {
	
	interface InventoryListener {
		
		void onInventoryLoaded(Inventory inventory);
	}
	
	final class Inventory implements Iterable<InventoryEntry> {
		
		/**
		 * Keyed by the strings of Skus.ALL. The constructor fills every key with a
		 * non-subscription entry.
		 */
		public final Map<String, InventoryEntry> entries;
		
		static {
			Map<String, InventoryEntry> entries = new HashMap<>();
			for (String sku : Skus.ALL) {
				entries.put(sku, new InventoryEntry(sku, false));
			}
		}
		
		public Inventory() {
			entries = new HashMap<>();
			for (String sku : Skus.ALL) {
				entries.put(sku, new InventoryEntry(sku, false));
			}
		}
		
		public InventoryEntry getEntry(String sku) {
			Skus.validate(sku);
			return entries.get(sku);
		}
		
		@Override
		public Iterator<InventoryEntry> iterator() {
			// Iteration is read-only: calling remove on the iterator throws
			// UnsupportedOperationException.
			return Collections.unmodifiableCollection(entries.values()).iterator();
		}
		
		/**
		 * Replaces each non-subscription entry with the entry for the same key in inv, sharing
		 * that object. Subscription entries and keys absent from inv stay unchanged.
		 */
		public void mergeFrom(Inventory inv) {
			for (Map.Entry<String, InventoryEntry> entry : entries.entrySet()) {
				if (!entry.getValue().subscription) {
					InventoryEntry invEntry = inv.entries.get(entry.getKey());
					if (invEntry != null) {
						// Calling setValue on an entrySet entry is allowed during iteration
						// because the set of keys does not change.
						entry.setValue(invEntry);
					}
				}
			}
		}
	}
	
	final class InventoryEntry {
		
		public final String sku;
		
		public final boolean subscription;
		
		public final List<SkuDetail> skuDetails = new ArrayList<>();
		
		public final List<Purchase> purchases = new ArrayList<>();
		
		/**
		 * Read-only view over skuDetails, so later additions to that list show through.
		 */
		public List<SkuDetail> getDetails() {
			return Collections.unmodifiableList(skuDetails);
		}
		
		public InventoryEntry(String sku, boolean subscription) {
			Skus.validate(sku);
			this.sku = sku;
			this.subscription = subscription;
		}
		
		/**
		 * True when any purchase has the given sku and state PURCHASED. The argument is matched
		 * against each purchase and can differ from this entry's own sku.
		 */
		public boolean hasPurchase(String sku) {
			Purchase purchase = null;
			final Purchase.State targetState = Purchase.State.PURCHASED;
			for (Purchase p : purchases) {
				if (p.sku.equals(sku) && p.state == targetState) {
					purchase = p;
					break;
				}
			}
			return purchase != null;
		}
	}
	
	final class SkuListBuilder {
		
		public final Map<String, List<String>> skusByType;
		
		public final Set<String> types;
		
		public SkuListBuilder() {
			skusByType = new HashMap<>();
			types = new HashSet<>();
			for (String type : Skus.ALL) {
				// Creates an empty list for every key in Skus.ALL, so addSkus finds a list for
				// those keys.
				skusByType.put(type, new ArrayList<String>(5));
			}
		}
		
		public SkuListBuilder addType(String type) {
			Skus.validate(type);
			types.add(type);
			return this;
		}
		
		public SkuListBuilder addSkus(String type, List<String> skus) {
			for (String sku : skus) {
				Skus.validate(type);
				Check.checkNotNull(sku);
				final List<String> skusList = skusByType.get(type);
				// Adding a SKU that is already present for the type fails the argument check. SKUs
				// added earlier in the same call stay added.
				Check.checkArgument(!skusList.contains(sku), "Adding same SKU is not allowed");
				skusList.add(sku);
			}
			return this;
		}
	}
}
