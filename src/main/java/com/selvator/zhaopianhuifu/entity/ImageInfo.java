package com.selvator.zhaopianhuifu.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.selvator.zhaopianhuifu.util.ImageSuffix;
import com.selvator.zhaopianhuifu.util.ImageType;

import java.io.Serializable;
import java.util.Objects;

/**
 * One found image: a whole file (IMAGE) or a JPEG slice of a cache file (IMAGECACHE, headIndex to
 * tailIndex + 1). The columns must stay as AppDatabase_Impl creates and validates them.
 */
@Entity(tableName = "t_image_info", indices = {@Index(name = "idx_cache", value = {"cache", "imgSize"})})
public class ImageInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    @PrimaryKey(autoGenerate = true)
    private long id;
    private String imgPath;
    private long headIndex;
    private long tailIndex;
    private long imgWidth;
    private long imgHeight;
    private long imgSize;
    private String imgSizeStr;
    private ImageType imageType;
    private ImageSuffix imageSuffix;
    private boolean select;
    private int position;
    private boolean price;
    private int cache;

    public ImageInfo() {
    }

    protected ImageInfo(Parcel in) {
        id = in.readLong();
        imgPath = in.readString();
        headIndex = in.readLong();
        tailIndex = in.readLong();
        imgWidth = in.readLong();
        imgHeight = in.readLong();
        imgSize = in.readLong();
        imgSizeStr = in.readString();
        imageType = ImageType.from(in.readString());
        imageSuffix = ImageSuffix.from(in.readString());
        select = in.readByte() != 0;
        position = in.readInt();
        price = in.readByte() != 0;
        cache = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(imgPath);
        dest.writeLong(headIndex);
        dest.writeLong(tailIndex);
        dest.writeLong(imgWidth);
        dest.writeLong(imgHeight);
        dest.writeLong(imgSize);
        dest.writeString(imgSizeStr);
        dest.writeString(imageType == null ? null : imageType.name());
        dest.writeString(imageSuffix == null ? null : imageSuffix.name());
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeInt(position);
        dest.writeByte((byte) (price ? 1 : 0));
        dest.writeInt(cache);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public long getHeadIndex() {
        return headIndex;
    }

    public void setHeadIndex(long headIndex) {
        this.headIndex = headIndex;
    }

    public long getTailIndex() {
        return tailIndex;
    }

    public void setTailIndex(long tailIndex) {
        this.tailIndex = tailIndex;
    }

    public long getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(long imgWidth) {
        this.imgWidth = imgWidth;
    }

    public long getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(long imgHeight) {
        this.imgHeight = imgHeight;
    }

    public long getImgSize() {
        return imgSize;
    }

    public void setImgSize(long imgSize) {
        this.imgSize = imgSize;
    }

    public String getImgSizeStr() {
        return imgSizeStr;
    }

    public void setImgSizeStr(String imgSizeStr) {
        this.imgSizeStr = imgSizeStr;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    public ImageSuffix getImageSuffix() {
        return imageSuffix;
    }

    public void setImageSuffix(ImageSuffix imageSuffix) {
        this.imageSuffix = imageSuffix;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPrice() {
        return price;
    }

    public void setPrice(boolean price) {
        this.price = price;
    }

    public int getCache() {
        return cache;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }

    /**
     * By value, so a copy that came through a Parcel equals its original.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageInfo that = (ImageInfo) o;
        return id == that.id && headIndex == that.headIndex && tailIndex == that.tailIndex
                && imgWidth == that.imgWidth && imgHeight == that.imgHeight && imgSize == that.imgSize
                && select == that.select && position == that.position && price == that.price
                && cache == that.cache && Objects.equals(imgPath, that.imgPath)
                && Objects.equals(imgSizeStr, that.imgSizeStr) && imageType == that.imageType
                && imageSuffix == that.imageSuffix;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, imgPath, headIndex, tailIndex, imgWidth, imgHeight, imgSize, imgSizeStr,
                imageType, imageSuffix, select, position, price, cache);
    }
}
