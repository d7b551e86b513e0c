package R;

import android.content.DialogInterface;
import android.widget.Toast;

import com.quavivia.HealthActivity;
import com.quavivia.R;

import java.io.IOException;
import java.io.RandomAccessFile;

	// button save value
public final class SaveRecordListener implements DialogInterface.OnClickListener {

  // activity object
  public final HealthActivity activity;
  // selected record index
  public final int pos;

  public SaveRecordListener(HealthActivity activity, int position) {
    this.activity = activity;
    pos = position;
  }

  @Override
  public void onClick(DialogInterface dialog,int id) {
    try {
      // If the lookup throws, dataDir keeps its previous value and the save still goes on.
      HealthActivity.dataDir = activity.getExternalFilesDirs("")[0].getPath();
    } catch (NullPointerException npe) {
      HealthActivity.showToast(activity.getApplicationContext(),"IOException", Toast.LENGTH_LONG, 0);
    }

    HealthActivity.timestamp = System.currentTimeMillis();

    HealthActivity.fileName = "health-data.bin";
    // the number (from 1) of the record written, a new file's first
    int record = 1;
    try {
      // Open a random access file stream for read/write
      HealthActivity.dataFile = new RandomAccessFile(HealthActivity.dataDir+"/"+HealthActivity.fileName, "rw");
      if (HealthActivity.dataFile.length() == 0) {
        // empty file --> new file
        // define the max number of records
        if (activity.frenchMode) {
          // A new file stores +1 for French or -1 for English in the header, so the sign of the
          // header records the language.
          HealthActivity.recordCount = +1;
        } else {
          HealthActivity.recordCount = -1;
        }
        HealthActivity.dataFile.writeInt(HealthActivity.recordCount);  // max number of records
        // Only the header carries the sign: the count the title and navigation read is 1.
        HealthActivity.recordCount = Math.abs(HealthActivity.recordCount);
        // A new file has no record to edit, so its first record is written whole.
        activity.browsingRecords = false;
      } else {
        if (activity.browsingRecords) {
          // Editing targets record pos+1, the one currently shown, and keeps the record count.
          // Otherwise the new record goes after it at pos+2 and the header is rewritten.
          record = pos + 1;
        } else {
          HealthActivity.recordCount = record = pos + 2;
        }
        // read current max number of records
        HealthActivity.dataFile.seek(0);
        if (activity.browsingRecords) {
          // In edit mode the header is only read past, so the stored count and sign stay as they
          // are.
          HealthActivity.dataFile.readInt();
        } else {
          if (activity.frenchMode) {
            HealthActivity.dataFile.writeInt(HealthActivity.recordCount);  // max number of records
          } else {
            HealthActivity.dataFile.writeInt(-HealthActivity.recordCount);  // max number of records
          }
        }
        // position to the record entry (64-byte records after a 4-byte header)
        long offset = (record-1) * 64L + 4L;
        HealthActivity.dataFile.seek(offset);
      }

      if (activity.browsingRecords) {
        // Editing skips the stored timestamp and keeps the original record time.
        HealthActivity.dataFile.readLong();
      } else {
        HealthActivity.dataFile.writeLong(HealthActivity.timestamp);  // timestamp long = 4x unsigned short
      }
      HealthActivity.dataFile.writeShort(HealthActivity.recordVersion);
      // Measures are stored as shorts after scaling by 1, 10 or 100. For example, 37.5 scaled by
      // 10 is stored as 375.
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.height*1.0f)); // 1
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.weight*10.0f)); // 2
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.age*1.0f)); // 3
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.bodyWater*10.0f)); // 4
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.bodyFat*10.0f)); // 5
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.muscleMass*10.0f)); // 6
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.systolic*1.0f)); // 7
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.diastolic*1.0f)); // 8
      if (HealthActivity.arrhythmia) {
        HealthActivity.dataFile.writeShort(HealthActivity.toShort(-HealthActivity.heartRate*1.0f));   // 9
      } else {
        HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.heartRate*1.0f));   // 9
      }
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.basalMetabolism*1.0f));   // 10
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.bmi*10.0f)); // 11
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.maleMetabolism*1.0f));    // 12
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.femaleMetabolism*1.0f));    // 13
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(activity.activityFactor*100.0f));   // 14
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.birthYear*1.0f));    // 15
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.sex*1.0f));    // 16
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.activityLevel*1.0f));     // 17
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.idealWeight*10.0f));   // 18
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.auxiliaryValue*10.0f));   // 19
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.oxygen*10.0f));   // 20
      HealthActivity.dataFile.writeShort(HealthActivity.toShort(HealthActivity.temperature*10.0f));   // 21
      // The spare shorts pad the record to exactly 64 bytes: 8 for the timestamp plus 28 shorts of
      // 2 bytes. Removing one would shift every later record.
      HealthActivity.dataFile.writeShort(0);   // 22 spare value set to 0
      HealthActivity.dataFile.writeShort(0);   // 23 spare value set to 0
      HealthActivity.dataFile.writeShort(0);   // 24 spare value set to 0
      HealthActivity.dataFile.writeShort(0);   // 25 spare value set to 0
      HealthActivity.dataFile.writeShort(0);   // 26 spare value set to 0
      HealthActivity.dataFile.writeShort(0);   // 27 spare value set to 0

      long size = HealthActivity.dataFile.length(); // current size file
      HealthActivity.dataFile.close();
      // The record written is the one shown, so a next save goes after it.
      HealthActivity.currentRecord = record - 1;

      if (activity.frenchMode) {
        // The size is shown in kilobytes to one decimal place. For example, 2100 bytes shows as
        // 2.0.
        HealthActivity.showToast(activity.getApplicationContext(),activity.getString(R.string.msg_record_saved_fr)+" : "+((int) ( size/1024.0f*10.0f)/10.0f)+" Ko", Toast.LENGTH_SHORT, 0);
      } else {
        HealthActivity.showToast(activity.getApplicationContext(),activity.getString(R.string.msg_record_saved_en)+" : "+((int) ( size/1024.0f*10.0f)/10.0f)+" Ko", Toast.LENGTH_SHORT, 0);
      }
      HealthActivity.dateText = HealthActivity.dateFormat.format(HealthActivity.timestamp);
      HealthActivity.timeText = HealthActivity.timeFormat.format(HealthActivity.timestamp);

      HealthActivity.textBuilder.setLength(0);

      if (activity.frenchMode) {
        activity.headerText.setText(HealthActivity.textBuilder.append(" ").append(record).append(" Enregistrement ").append(" du ").append(HealthActivity.dateText).append(" - ").append(HealthActivity.timeText).append(" ").toString());
      } else {
        activity.headerText.setText(HealthActivity.textBuilder.append(" ").append(record).append(" Measurement ").append(" from ").append(HealthActivity.dateText).append(" - ").append(HealthActivity.timeText).append(" ").toString());
      }

    } catch (IOException ioe) {
      HealthActivity.showToast(activity.getApplicationContext(),"IOException", Toast.LENGTH_LONG, 0);
    } catch (NullPointerException npe) {
      HealthActivity.showToast(activity.getApplicationContext(),"Null Pointer Exception", Toast.LENGTH_LONG, 0);
    } finally {
      HealthActivity.closeDataFile();
    }
  }

}
