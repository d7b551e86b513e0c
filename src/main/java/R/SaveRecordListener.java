package R;

import android.content.DialogInterface;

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
    HealthActivity activity = this.activity;

    try {
      // If the lookup throws, storagePath keeps its previous value and the save still goes on.
      HealthActivity.storagePath = activity.getExternalFilesDirs("")[0].getPath();
    } catch (NullPointerException npe) {
      HealthActivity.showToast(activity.getApplicationContext(),"IOException",1, 0);
    }

    HealthActivity.timestamp = System.currentTimeMillis();

    HealthActivity.fileName = "health-data.bin";
    try {
      // Open a random access file stream for read/write
      HealthActivity.dataFile = new RandomAccessFile(HealthActivity.storagePath+"/"+HealthActivity.fileName, "rw");
      if (HealthActivity.dataFile.length() == 0) {
        // empty file --> new file
        // define the max number of records
        if (activity.french) {
          // A new file stores +1 for French or -1 for English in the header, so the sign of the
          // header records the language.
          HealthActivity.recordNumber = +1;
        } else {
          HealthActivity.recordNumber = -1;
        }
        HealthActivity.dataFile.writeInt(HealthActivity.recordNumber);  // max number of records
      } else {
        if (activity.editMode) {
          // Editing targets record pos+1, the one currently shown. Otherwise the new record goes
          // after it at pos+2 and the header is rewritten.
          HealthActivity.recordNumber = pos + 1;
        } else {
          HealthActivity.recordNumber = pos + 2;
        }
        // read current max number of records
        HealthActivity.dataFile.seek(0);
        if (activity.editMode) {
          // In edit mode the header is only read past, so the stored count and sign stay as they
          // are.
          HealthActivity.dataFile.readInt();
        } else {
          if (activity.french) {
            HealthActivity.dataFile.writeInt(HealthActivity.recordNumber);  // max number of records
          } else {
            HealthActivity.dataFile.writeInt(-HealthActivity.recordNumber);  // max number of records
          }
        }
        // position to the record entry (64-byte records after a 4-byte header)
        long v = (HealthActivity.recordNumber-1) * 64L + 4L;
        HealthActivity.dataFile.seek(v);
      }

      if (activity.editMode) {
        // Editing skips the stored timestamp and keeps the original record time.
        HealthActivity.dataFile.readLong();
      } else {
        HealthActivity.dataFile.writeLong(HealthActivity.timestamp);  // timestamp long = 4x unsigned short
      }
      HealthActivity.dataFile.writeShort(HealthActivity.recordTag);
      // Measures are stored as shorts after scaling by 1, 10 or 100. For example, 37.5 scaled by
      // 10 is stored as 375.
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure1*1.0f)); // 1
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure2*10.0f)); // 2
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure3*1.0f)); // 3
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure4*10.0f)); // 4
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure5*10.0f)); // 5
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure6*10.0f)); // 6
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure7*1.0f)); // 7
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure8*1.0f)); // 8
      if (HealthActivity.measure9Negative) {
        HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(-HealthActivity.measure9*1.0f));   // 9
      } else {
        HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure9*1.0f));   // 9
      }
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure10*1.0f));   // 10
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure11*10.0f)); // 11
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure12*1.0f));    // 12
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure13*1.0f));    // 13
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(activity.measure14*100.0f));   // 14
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure15*1.0f));    // 15
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure16*1.0f));    // 16
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure17*1.0f));     // 17
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure18*10.0f));   // 18
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure19*10.0f));   // 19
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure20*10.0f));   // 20
      HealthActivity.dataFile.writeShort(HealthActivity.roundToShort(HealthActivity.measure21*10.0f));   // 21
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

      if (activity.french) {
        // The size is shown in kilobytes to one decimal place. For example, 2100 bytes shows as
        // 2.0.
        HealthActivity.showToast(activity.getApplicationContext(),activity.getString(R.string.msg_record_saved_fr)+" : "+((int) ( size/1024.0f*10.0f)/10.0f)+" Ko",0, 0);
      } else {
        HealthActivity.showToast(activity.getApplicationContext(),activity.getString(R.string.msg_record_saved_en)+" : "+((int) ( size/1024.0f*10.0f)/10.0f)+" Ko",0, 0);
      }
      HealthActivity.dateText = HealthActivity.dateFormat.format(HealthActivity.timestamp);
      HealthActivity.timeText = HealthActivity.timeFormat.format(HealthActivity.timestamp);

      HealthActivity.textBuilder.setLength(0);

      if (activity.french) {
        activity.recordTitleView.setText(HealthActivity.textBuilder.append(" ").append(HealthActivity.recordNumber).append(" Enregistrement ").append(" du ").append(HealthActivity.dateText).append(" - ").append(HealthActivity.timeText).append(" ").toString());
      } else {
        activity.recordTitleView.setText(HealthActivity.textBuilder.append(" ").append(HealthActivity.recordNumber).append(" Measurement ").append(" from ").append(HealthActivity.dateText).append(" - ").append(HealthActivity.timeText).append(" ").toString());
      }

    } catch (IOException ioe) {
      HealthActivity.showToast(activity.getApplicationContext(),"IOException",1, 0);
    } catch (NullPointerException npe) {
      HealthActivity.showToast(activity.getApplicationContext(),"Null Pointer Exception",1, 0);
    }
  }

}
