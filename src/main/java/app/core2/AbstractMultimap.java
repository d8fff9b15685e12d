/*
 * Gives a multimap its map view and derives equality, hash code and text from it. asMap builds the
 * view once from the backing map of the StandardMultimap subclass and caches it in asMapCache.
 * equals, hashCode and toString each go through asMap, so two multimaps are equal exactly when
 * their key-to-collection maps are equal.
 */
package app.core2;

import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;

public abstract class AbstractMultimap implements Multimap {
   public transient ValuesView valuesCache;
   public transient KeySetView keySetCache;
   public transient AsMapView asMapCache;

   @Override
   public final Map asMap() {
      AsMapView cached = this.asMapCache;
      if (cached == null) {
         AbstractMapBasedMultimap multimap = (StandardMultimap)this;
         Map backingMap = multimap.map;
         AsMapView view;
         // NavigableMap is tested first because every NavigableMap is also a SortedMap; reversing
         // the checks would lose the navigable view.
         if (backingMap instanceof NavigableMap) {
            view = new NavigableAsMapView(multimap, (NavigableMap)backingMap);
         } else if (backingMap instanceof SortedMap) {
            view = new SortedAsMapView(multimap, (SortedMap)backingMap);
         } else {
            view = new AsMapView(multimap, backingMap);
         }

         this.asMapCache = view;
         return view;
      } else {
         return cached;
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other == this) {
         result = true;
      } else if (other instanceof Multimap) {
         Multimap multimap = (Multimap)other;
         result = this.asMap().equals(multimap.asMap());
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.asMap().hashCode();
   }

   @Override
   public final String toString() {
      return this.asMap().toString();
   }
}
