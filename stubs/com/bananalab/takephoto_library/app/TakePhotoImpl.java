// Stand-in written for this project: picks photos through Android's gallery and camera intents, crops and compresses them in process, and reports the files.
package com.bananalab.takephoto_library.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.bananalab.takephoto_library.b.TImage;
import com.bananalab.takephoto_library.b.TResult;
import com.bananalab.takephoto_library.b.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Crops without any crop screen: the picked image is centre-cropped in code to the requested size.
 * The library instead opens a crop screen, where the user sets the area. The results reach the
 * listener from within onActivityResult.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int RC_PICK = 0x7A10;
    private static final int RC_PICK_MULTIPLE = 0x7A11;
    private static final int RC_CAPTURE = 0x7A12;
    private static final String STATE_OUTPUT = "takephoto_output";
    private static final String STATE_CAPTURE = "takephoto_capture";
    private static final String STATE_CROP_WIDTH = "takephoto_crop_width";
    private static final String STATE_CROP_HEIGHT = "takephoto_crop_height";
    private static final String STATE_LIMIT = "takephoto_limit";

    private final Activity activity;
    private final TakePhoto.TakeResultListener listener;
    private com.bananalab.takephoto_library.a.CompressConfig compressConfig;
    private TakePhotoOptions options;
    /** Where the next result goes; null means a file of its own in the cache. */
    private Uri outputUri;
    /** The media entry the camera writes into, copied to outputUri afterwards. */
    private Uri captureUri;
    private com.bananalab.takephoto_library.b.CropOptions cropOptions;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakePhoto.TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        prepare(null, null);
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, RC_PICK_MULTIPLE);
    }

    @Override
    public void onPickFromGallery() {
        pickOne(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, com.bananalab.takephoto_library.b.CropOptions cropOptions) {
        pickOne(outPutUri, cropOptions);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        capture(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, com.bananalab.takephoto_library.b.CropOptions cropOptions) {
        capture(outPutUri, cropOptions);
    }

    @Override
    public void onEnableCompress(com.bananalab.takephoto_library.a.CompressConfig config, boolean showDialog) {
        this.compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        outputUri = savedInstanceState.getParcelable(STATE_OUTPUT);
        captureUri = savedInstanceState.getParcelable(STATE_CAPTURE);
        limit = savedInstanceState.getInt(STATE_LIMIT, 1);
        if (savedInstanceState.containsKey(STATE_CROP_WIDTH)) {
            cropOptions = new com.bananalab.takephoto_library.b.CropOptions.Builder()
                    .setOutputWidth(savedInstanceState.getInt(STATE_CROP_WIDTH))
                    .setOutputHeight(savedInstanceState.getInt(STATE_CROP_HEIGHT)).create();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_OUTPUT, outputUri);
        outState.putParcelable(STATE_CAPTURE, captureUri);
        outState.putInt(STATE_LIMIT, limit);
        if (cropOptions != null) {
            outState.putInt(STATE_CROP_WIDTH, cropOptions.getWidth());
            outState.putInt(STATE_CROP_HEIGHT, cropOptions.getHeight());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK && requestCode != RC_PICK_MULTIPLE && requestCode != RC_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            dropCaptureEntry();
            listener.takeCancel();
            return;
        }
        List<TImage> images = new ArrayList<TImage>();
        try {
            if (requestCode == RC_CAPTURE) {
                images.add(fromCapture(data));
            } else if (requestCode == RC_PICK_MULTIPLE) {
                for (Uri uri : pickedUris(data)) {
                    // The system picker behind ACTION_GET_CONTENT does not stop at limit, so any
                    // extra images are dropped here after they return. The library's own album
                    // screen stops the selection at limit.
                    if (images.size() >= limit) {
                        break;
                    }
                    images.add(finish(copyToFile(uri, null)));
                }
                if (images.isEmpty()) {
                    throw new IOException("no image returned");
                }
            } else {
                if (data == null || data.getData() == null) {
                    throw new IOException("no image returned");
                }
                images.add(finish(copyToFile(data.getData(), outputUri)));
            }
        } catch (IOException ex) {
            listener.takeFail(new TResult(images), ex.getMessage());
            return;
        } finally {
            dropCaptureEntry();
        }
        listener.takeSuccess(new TResult(images));
    }

    private void prepare(Uri outPutUri, com.bananalab.takephoto_library.b.CropOptions crop) {
        this.outputUri = outPutUri;
        this.cropOptions = crop;
        this.limit = 1;
    }

    private void pickOne(Uri outPutUri, com.bananalab.takephoto_library.b.CropOptions crop) {
        prepare(outPutUri, crop);
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pick.resolveActivity(activity.getPackageManager()) == null) {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
        }
        start(pick, RC_PICK);
    }

    private void capture(Uri outPutUri, com.bananalab.takephoto_library.b.CropOptions crop) {
        prepare(outPutUri, crop);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes into a media entry of this app, which needs no file sharing setup;
        // without one it answers with a thumbnail in the result.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "takephoto_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            captureUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException ex) {
            captureUri = null;
        }
        if (captureUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        start(intent, RC_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            dropCaptureEntry();
            listener.takeFail(new TResult(null), "no app to pick a photo");
        }
    }

    private List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<Uri>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private TImage fromCapture(Intent data) throws IOException {
        File target = targetFile(outputUri);
        if (captureUri != null) {
            try {
                copy(captureUri, target);
                return finish(target);
            } catch (IOException ex) {
                // falls through to the thumbnail the camera may have returned
            }
        }
        Object thumbnail = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(thumbnail instanceof Bitmap)) {
            throw new IOException("the camera returned no photo");
        }
        writeJpeg((Bitmap) thumbnail, target, 95);
        return finish(target);
    }

    /** Crops when crop options were given, then compresses when a compression config is set. */
    private TImage finish(File original) throws IOException {
        File file = original;
        if (cropOptions != null && cropOptions.getWidth() > 0 && cropOptions.getHeight() > 0) {
            Bitmap bitmap = decode(file.getPath(), Math.max(cropOptions.getWidth(), cropOptions.getHeight()));
            writeJpeg(crop(bitmap, cropOptions.getWidth(), cropOptions.getHeight()), file, 95);
        }
        TImage image = new TImage(file.getPath());
        if (compressConfig != null) {
            // Compression runs here on the calling thread, before takeSuccess is called. The
            // library compresses on a worker thread and reports when that thread has finished.
            image.setCompressPath(compress(file).getPath());
            if (!compressConfig.isReserveRaw() && isOwnFile(file)) {
                file.delete();
            }
        }
        return image;
    }

    private File compress(File source) throws IOException {
        int maxPixel = compressConfig.getMaxPixel();
        Bitmap bitmap = decode(source.getPath(), maxPixel);
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel > 0 && longest > maxPixel) {
            float scale = (float) maxPixel / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (compressConfig.getMaxSize() > 0 && bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File target = new File(cacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return target;
    }

    /** Decodes at a sample size that keeps the longest side at least maxSide, turned upright if asked. */
    private Bitmap decode(String path, int maxSide) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        if (maxSide > 0) {
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
                sample *= 2;
            }
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        if (options != null && options.isCorrectImage()) {
            int degrees = rotation(path);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    private static int rotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (IOException ignored) {
            // no EXIF data: left as it is
        }
        return 0;
    }

    /** Centre crop to the width:height ratio, scaled down to at most width x height. */
    private static Bitmap crop(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = (int) ((long) w * height / width);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * width / height);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2,
                Math.max(1, cropW), Math.max(1, cropH));
        if (cropW > width) {
            cropped = Bitmap.createScaledBitmap(cropped, width, height, true);
        }
        return cropped;
    }

    private File copyToFile(Uri uri, Uri target) throws IOException {
        if ("file".equals(uri.getScheme()) && target == null && cropOptions == null && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        File file = targetFile(target);
        copy(uri, file);
        return file;
    }

    private void copy(Uri from, File to) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(from);
        if (in == null) {
            throw new IOException("cannot read " + from);
        }
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static void writeJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }

    /** The caller's file when its folder can be written, else a file of the same name in the cache. */
    private File targetFile(Uri uri) {
        String name = "takephoto_" + System.currentTimeMillis() + ".jpg";
        if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            File parent = file.getParentFile();
            if (parent != null && (parent.isDirectory() || parent.mkdirs()) && parent.canWrite()) {
                return file;
            }
            name = file.getName();
        }
        return new File(cacheDir(), name);
    }

    private File cacheDir() {
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return dir;
    }

    private boolean isOwnFile(File file) {
        return file.getPath().startsWith(cacheDir().getPath());
    }

    private void dropCaptureEntry() {
        if (captureUri != null) {
            try {
                activity.getContentResolver().delete(captureUri, null, null);
            } catch (RuntimeException ignored) {
                // the entry may already be gone
            }
            captureUri = null;
        }
    }
}
