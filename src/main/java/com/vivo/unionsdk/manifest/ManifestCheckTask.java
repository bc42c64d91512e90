/*
 * Compares a template manifest kept in the app's assets with what the installed package actually
 * declares, and collects one text line per mismatch. runCheck runs on a worker thread: it reads
 * the template fully into bytes, parses it with ManifestParser, loads the package's declared
 * components with ManifestReader, then runs the individual checks in a fixed order. Each check
 * appends to the shared problems list. reportResult runs on the main thread after the background
 * work, logs the collected lines and throws IllegalArgumentException when any exist. A failure
 * during setup adds a problem and skips all later checks.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ConfigInfo;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * Compares the components, meta-data and resources of the app with a template read from the assets
 * and reports every mismatch after the check has run.
 */
public class ManifestCheckTask extends AsyncTask<Void, Void, Void> {
   /**
    * Written only during the background run and read in reportResult afterwards. An AsyncTask can
    * be executed once, so each instance produces one report.
    */
   private ArrayList<String> problems = new ArrayList<>();
   private Context context;

   public ManifestCheckTask(Context context) {
      // Keeps the application context rather than the one passed in, so an activity handed to the
      // constructor is not held for the life of the task.
      this.context = context.getApplicationContext();
   }

   /**
    * Does nothing when the template lists no meta-data. When the package has no meta-data bundle
    * at all, every listed name is reported with the same prefix. Otherwise an absent or empty
    * value gets one prefix, and a value that differs from a non-empty expected value gets another.
    * An empty expected value accepts any non-empty actual value.
    */
   private void checkMetaData(ComponentManifest manifest, ConfigInfo info) {
      ArrayList entries = manifest.getMetaDataEntries();
      Bundle metaData = info.getMetaData();
      if (entries.isEmpty()) {
         return;
      }

      Iterator iterator = entries.iterator();
      if (metaData == null) {
         while(iterator.hasNext()) {
            MetaDataEntry entry = (MetaDataEntry)iterator.next();
            ArrayList list = this.problems;
            StringBuilder builder = new StringBuilder();
            String prefix = StringDecoder2.decode(new byte[0], 248);
            String name = entry.getName();
            list.add(builder.append(prefix).append(name).toString());
         }
      } else {
         while(iterator.hasNext()) {
            MetaDataEntry entry = (MetaDataEntry)iterator.next();
            String name = entry.getName();
            String expected = entry.getValue();
            // Bundle.getString yields null both for a missing key and for a value that is not a
            // String, so meta-data declared as a number is reported as missing.
            String actual = metaData.getString(name);
            StringBuilder builder;
            String prefix;
            ArrayList list;
            if (TextUtils.isEmpty(actual)) {
               list = this.problems;
               builder = new StringBuilder();
               prefix = StringDecoder2.decode(new byte[0], 189);
               list.add(builder.append(prefix).append(name).toString());
            } else if (!TextUtils.isEmpty(expected) && !expected.equals(actual)) {
               list = this.problems;
               builder = new StringBuilder();
               prefix = StringDecoder2.decode(new byte[0], 142);
               list.add(builder.append(prefix).append(name).toString());
            }
         }
      }

   }

   /**
    * Reports each receiver on the template's forbidden list that the package declares. Only the
    * presence of the name in the receiver map matters; the entry's contents are not compared.
    */
   private void checkReceivers(ComponentManifest manifest, ConfigInfo info) {
      Map receivers = info.getReceiverMap();
      Iterator iterator = manifest.getForbiddenReceivers().iterator();

      while(iterator.hasNext()) {
         ActivityEntry entry = (ActivityEntry)iterator.next();
         String name = entry.getName();
         if ((ActivityEntry)receivers.get(name) != null) {
            ArrayList list = this.problems;
            StringBuilder builder = new StringBuilder();
            String prefix = StringDecoder2.decode(new byte[0], 73);
            String suffix = name;
            list.add(builder.append(prefix).append(suffix).toString());
         }
      }

   }

   /**
    * Same presence test as checkReceivers, applied to the template's forbidden components and the
    * package's component map.
    */
   private void checkActivities(ComponentManifest manifest, ConfigInfo info) {
      Map components = info.getComponentMap();
      Iterator iterator = manifest.getForbiddenComponents().iterator();

      while(iterator.hasNext()) {
         ComponentInfo component = (ComponentInfo)iterator.next();
         String name = component.getName();
         if ((ComponentInfo)components.get(name) != null) {
            ArrayList list = this.problems;
            StringBuilder builder = new StringBuilder();
            String prefix = StringDecoder.decode(new byte[0], 3);
            String suffix = name;
            list.add(builder.append(prefix).append(suffix).toString());
         }
      }

   }

   /**
    * Reverses the test of the two methods above: a required service is reported when its name is
    * absent from the package's service map.
    */
   private void checkMissingServices(ComponentManifest manifest, ConfigInfo info) {
      Map services = info.getServiceMap();
      Iterator iterator = manifest.getRequiredServices().iterator();

      while(iterator.hasNext()) {
         ComponentInfo component = (ComponentInfo)iterator.next();
         String name = component.getName();
         if ((ComponentInfo)services.get(name) == null) {
            ArrayList list = this.problems;
            StringBuilder builder = new StringBuilder();
            String prefix = StringDecoder2.decode(new byte[0], 66);
            String suffix = name;
            list.add(builder.append(prefix).append(suffix).toString());
         }
      }

   }

   /**
    * Runs only when MiitHelper.isOutward() is true. It reads a second asset as text and passes
    * only when the innermost JSON value is non-empty and differs from one decoded string. An empty
    * level or that rejected value adds a problem. Malformed JSON is only logged and adds nothing.
    */
   private void checkOutwardConfig() {
      if (!MiitHelper.isOutward()) {
         return;
      }

      InputStream stream = null;
      try {
         stream = this.context.getAssets().open(StringDecoder2.decode(new byte[0], 253));
         // AssetManager.open throws instead of returning null for a missing file, so a missing
         // asset normally arrives at the IOException branch below, which records its own problem.
         if (stream == null) {
            this.problems.add(StringDecoder.decode(new byte[0], 160));
            return;
         }

         BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
         StringBuilder builder = new StringBuilder();

         // Lines are joined without separators. This is harmless for JSON, because a line break
         // can only appear as whitespace between tokens.
         while(true) {
            String line = reader.readLine();
            if (line == null) {
               break;
            }

            builder.append(line);
         }

         // The value is nested three JSON objects deep; each level is stored as a string.
         String outer = JsonUtils.getString(new JSONObject(builder.toString()), StringDecoder2.decode(new byte[0], 37));
         if (!TextUtils.isEmpty(outer)) {
            String middle = JsonUtils.getString(new JSONObject(outer), StringDecoder.decode(new byte[0], 82));
            if (!TextUtils.isEmpty(middle)) {
               String value = JsonUtils.getString(new JSONObject(middle), StringDecoder.decode(new byte[0], 140));
               if (!TextUtils.isEmpty(value) && !value.equals(StringDecoder2.decode(new byte[0], 176))) {
                  return;
               }
            }
         }

         // Reached when any of the three levels is empty, or when the innermost value equals the
         // rejected string.
         this.problems.add(StringDecoder.decode(new byte[0], 3));
      } catch (IOException e) {
         Logger.error(StringDecoder2.decode(new byte[0], 220), StringDecoder2.decode(new byte[0], 165), e);
         // Only a failure to open the asset is recorded. A read error after the stream opened is
         // logged and adds no problem.
         if (stream == null) {
            this.problems.add(StringDecoder2.decode(new byte[0], 40));
         }
      } catch (JSONException e) {
         Logger.error(StringDecoder2.decode(new byte[0], 122), StringDecoder.decode(new byte[0], 51), e);
      } finally {
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException ignored) {
            }
         }
      }
   }

   /**
    * Each of the three name lists is looked up under its own resource type in the app's own
    * package. Any name that resolves is reported, so these lists name resources that must not
    * exist.
    */
   private void checkResources(ComponentManifest manifest) {
      ArrayList primaryNames = manifest.getPrimaryResourceNames();
      ArrayList secondaryNames = manifest.getSecondaryResourceNames();
      ArrayList tertiaryNames = manifest.getTertiaryResourceNames();
      Iterator primaryIterator = primaryNames.iterator();

      while(primaryIterator.hasNext()) {
         String name = (String)primaryIterator.next();
         Resources resources = this.context.getResources();
         String packageName = this.context.getPackageName();
         String type = StringDecoder.decode(new byte[0], 23);
         // getIdentifier returns 0 when no resource of that name and type exists, so a positive
         // value means the resource is present.
         if (resources.getIdentifier(name, type, packageName) > 0) {
            StringBuilder builder = new StringBuilder();
            String prefix = StringDecoder.decode(new byte[0], 102);
            String suffix = name;
            this.problems.add(builder.append(prefix).append(suffix).toString());
         }
      }

      Iterator secondaryIterator = secondaryNames.iterator();

      while(secondaryIterator.hasNext()) {
         String name = (String)secondaryIterator.next();
         Resources resources = this.context.getResources();
         String packageName = this.context.getPackageName();
         String type = StringDecoder2.decode(new byte[0], 249);
         if (resources.getIdentifier(name, type, packageName) > 0) {
            StringBuilder builder = new StringBuilder();
            String prefix = StringDecoder2.decode(new byte[0], 127);
            String suffix = name;
            this.problems.add(builder.append(prefix).append(suffix).toString());
         }
      }

      Iterator tertiaryIterator = tertiaryNames.iterator();

      while(tertiaryIterator.hasNext()) {
         String name = (String)tertiaryIterator.next();
         Resources resources = this.context.getResources();
         String packageName = this.context.getPackageName();
         String type = StringDecoder.decode(new byte[0], 99);
         if (resources.getIdentifier(name, type, packageName) > 0) {
            ArrayList list = this.problems;
            StringBuilder builder = new StringBuilder();
            String prefix = StringDecoder2.decode(new byte[0], 242);
            String suffix = name;
            list.add(builder.append(prefix).append(suffix).toString());
         }
      }

   }

   /**
    * Each required activity yields at most one line: it is either missing, has a differing theme
    * value, or has its intent filters compared. Only the filter comparison can stay silent. After
    * that, every forbidden activity that the package declares is reported.
    */
   private void checkIntentFilters(ComponentManifest manifest, ConfigInfo info) {
      ArrayList required = manifest.getRequiredActivities();
      ArrayList forbidden = manifest.getForbiddenActivities();
      Map activities = info.getActivityMap();
      Iterator requiredIterator = required.iterator();

      while(requiredIterator.hasNext()) {
         ActivityEntry expected = (ActivityEntry)requiredIterator.next();
         String name = expected.getName();
         ActivityEntry actual = (ActivityEntry)activities.get(name);
         if (actual == null) {
            ArrayList list = this.problems;
            StringBuilder builder = new StringBuilder();
            String prefix = StringDecoder.decode(new byte[0], 195);
            String suffix = name;
            list.add(builder.append(prefix).append(suffix).toString());
         } else if (expected.getTheme() != actual.getTheme()) {
            ArrayList list = this.problems;
            StringBuilder builder = new StringBuilder();
            String prefix = StringDecoder.decode(new byte[0], 118);
            String suffix = name;
            list.add(builder.append(prefix).append(suffix).toString());
         } else {
            ArrayList expectedFilters = expected.getFilters();
            ArrayList actualFilters = actual.getFilters();
            this.compareFilterLists(expectedFilters, actualFilters, name);
         }
      }

      Iterator forbiddenIterator = forbidden.iterator();

      while(forbiddenIterator.hasNext()) {
         ActivityEntry entry = (ActivityEntry)forbiddenIterator.next();
         String name = entry.getName();
         ActivityEntry declared = (ActivityEntry)activities.get(name);
         if (declared != null) {
            ArrayList list = this.problems;
            StringBuilder builder = new StringBuilder();
            String prefix = StringDecoder2.decode(new byte[0], 157);
            String suffix = name;
            list.add(builder.append(prefix).append(suffix).toString());
         }
      }

   }

   /**
    * Pairs expected filters with actual ones and reports the activity once if anything is left
    * unpaired on either side. One actual filter can satisfy several expected filters, and every
    * actual filter that matches is removed. Example: expected [A] and actual [A2, B], where A2
    * matches A, leaves unmatchedActual holding B, so the activity is reported. An empty expected
    * list reports any actual filter, and an empty actual list reports any expected filter.
    */
   private void compareFilterLists(ArrayList<IntentFilter> expected, ArrayList<IntentFilter> actual, String name) {
      ArrayList unmatchedActual = new ArrayList();
      ArrayList unmatchedExpected = new ArrayList();
      int expectedCount = expected.size();
      int actualCount = actual.size();
      if (expectedCount == 0) {
         unmatchedActual.addAll(actual);
      } else {
         unmatchedExpected.addAll(expected);
         if (actualCount != 0) {
            unmatchedActual.addAll(actual);

            for(int i = 0; i < expectedCount; ++i) {
               boolean matched = false;
               IntentFilter filter = expected.get(i);

               for(int j = 0; j < actualCount; ++j) {
                  IntentFilter other = actual.get(j);
                  if (this.filtersMatch(filter, other)) {
                     matched = true;
                     // ArrayList.remove(Object) uses equals, which IntentFilter does not override,
                     // so this removes exactly this instance.
                     unmatchedActual.remove(other);
                  }
               }

               if (matched) {
                  unmatchedExpected.remove(filter);
               }
            }
         }
      }

      if (unmatchedActual.size() > 0 || unmatchedExpected.size() > 0) {
         ArrayList list = this.problems;
         StringBuilder builder = new StringBuilder();
         String prefix = StringDecoder.decode(new byte[0], 178);
         String suffix = name;
         list.add(builder.append(prefix).append(suffix).toString());
      }

   }

   /**
    * A pair of filters matches only if all five parts match, checked in order and stopping at the
    * first mismatch. Ports, MIME types and priority are not compared.
    */
   private boolean filtersMatch(IntentFilter first, IntentFilter second) {
      return !this.filterPartMatches(first, second, 0)?false:(!this.filterPartMatches(first, second, 1)?false:(!this.filterPartMatches(first, second, 2)?false:(!this.filterPartMatches(first, second, 3)?false:(!this.filterPartMatches(first, second, 4)?false:true))));
   }

   // part: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths
   private boolean filterPartMatches(IntentFilter first, IntentFilter second, int part) {
      int count = 0;
      int otherCount = 0;
      if (part == 0) {
         count = first.countActions();
         otherCount = second.countActions();
      } else if (part == 1) {
         count = first.countCategories();
         otherCount = second.countCategories();
      } else if (part == 2) {
         count = first.countDataSchemes();
         otherCount = second.countDataSchemes();
      } else if (part == 3) {
         count = first.countDataAuthorities();
         otherCount = second.countDataAuthorities();
      } else if (part == 4) {
         count = first.countDataPaths();
         otherCount = second.countDataPaths();
      }

      if (count != otherCount) {
         return false;
      } else {
         for(int i = 0; i < count; ++i) {
            String value = null;
            String otherValue = null;
            if (part == 0) {
               value = first.getAction(i);
            } else if (part == 1) {
               value = first.getCategory(i);
            } else if (part == 2) {
               value = first.getDataScheme(i);
            } else if (part == 3) {
               value = first.getDataAuthority(i).getHost();
            } else if (part == 4) {
               value = first.getDataPath(i).getPath();
            }

            boolean matched = false;

            // The scan does not stop at the first hit. Extra hits leave matched true, so the
            // result is the same either way.
            for(int j = 0; j < otherCount; ++j) {
               if (part == 0) {
                  otherValue = second.getAction(j);
               } else if (part == 1) {
                  otherValue = second.getCategory(j);
               } else if (part == 2) {
                  otherValue = second.getDataScheme(j);
               } else if (part == 3) {
                  otherValue = second.getDataAuthority(j).getHost();
               } else if (part == 4) {
                  otherValue = second.getDataPath(j).getPath();
               }

               if (value.equals(otherValue)) {
                  matched = true;
               }
            }

            if (!matched) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Reads in 4096-byte chunks until end of stream and returns everything read. The stream is left
    * open for the caller to close.
    */
   private static byte[] readStream(InputStream input) throws IOException {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];

      while(true) {
         int read = input.read(buffer);
         if (read == -1) {
            return output.toByteArray();
         }

         output.write(buffer, 0, read);
      }
   }

   /**
    * Runs on the AsyncTask worker thread, so all asset reading and package lookups happen off the
    * main thread.
    */
   @Override
   public Void doInBackground(Void... params) {
      return this.runCheck(params);
   }

   /**
    * The framework calls this on the main thread after doInBackground returns, which makes the
    * exception thrown by reportResult surface there.
    */
   @Override
   public void onPostExecute(Void result) {
      this.reportResult(result);
   }

   /**
    * Each setup failure except one adds a problem and returns before any check runs. A read error
    * on the template is only logged, so that run ends with an empty list, and reportResult neither
    * reports nor throws.
    */
   public Void runCheck(Void... params) {
      InputStream stream = null;
      try {
         try {
            stream = this.context.getAssets().open(StringDecoder.decode(new byte[0], 80));
         } catch (IOException e) {
            stream = null;
            Logger.error(StringDecoder.decode(new byte[0], 172), StringDecoder.decode(new byte[0], 35), e);
         }

         if (stream == null) {
            this.problems.add(StringDecoder.decode(new byte[0], 30));
            return null;
         }

         byte[] data;
         try {
            data = readStream(stream);
         } catch (IOException e) {
            Logger.error(StringDecoder.decode(new byte[0], 87), StringDecoder2.decode(new byte[0], 42), e);
            data = null;
         }

         if (data == null) {
            Logger.error(StringDecoder2.decode(new byte[0], 105), StringDecoder.decode(new byte[0], 131));
            return null;
         }

         // The parser reads from an in-memory copy of the bytes. The asset stream itself is closed
         // in the finally block, whatever the outcome.
         ComponentManifest manifest = ManifestParser.parse(this.context, new ByteArrayInputStream(data));
         if (manifest == null) {
            this.problems.add(StringDecoder2.decode(new byte[0], 36));
            return null;
         }

         ConfigInfo info = ManifestReader.loadPackageInfo(this.context);
         if (info == null) {
            this.problems.add(StringDecoder2.decode(new byte[0], 29));
            return null;
         }

         // The checks all append to one list, so this order fixes the order of lines in the
         // report. The last two do not use the package info.
         this.checkIntentFilters(manifest, info);
         this.checkActivities(manifest, info);
         this.checkReceivers(manifest, info);
         this.checkMissingServices(manifest, info);
         this.checkMetaData(manifest, info);
         this.checkOutwardConfig();
         this.checkResources(manifest);
      } finally {
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException ignored) {
            }
         }
      }

      return null;
   }

   /**
    * Joins every problem, each followed by a decoded separator. If nothing was collected, a
    * decoded placeholder is used instead. The result is wrapped in a prefix and suffix and logged
    * at info level.
    */
   public void reportResult(Void result) {
      super.onPostExecute(result);
      StringBuilder builder = new StringBuilder();
      Iterator iterator = this.problems.iterator();

      while(iterator.hasNext()) {
         String problem = (String)iterator.next();
         builder.append(problem + StringDecoder.decode(new byte[0], 190));
      }

      if (TextUtils.isEmpty(builder.toString())) {
         builder.append(StringDecoder2.decode(new byte[0], 113));
      }

      String prefix = StringDecoder.decode(new byte[0], 200);
      String body = builder.toString();
      String suffix = StringDecoder2.decode(new byte[0], 127);
      String message = prefix + body + suffix;
      Logger.info(StringDecoder2.decode(new byte[0], 190), message);
      // The decision rests on the list, not on the builder, so the placeholder text never causes
      // the exception. When thrown, it leaves onPostExecute on the main thread carrying the joined
      // problem text.
      if (!this.problems.isEmpty()) {
         throw new IllegalArgumentException(StringDecoder2.decode(new byte[0], 150) + builder.toString()
                 + StringDecoder.decode(new byte[0], 24));
      }
   }
}
