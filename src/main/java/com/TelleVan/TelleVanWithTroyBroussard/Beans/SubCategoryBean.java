/*
 * Gson model of a response carrying status text, error details and a list of subcategory entries.
 * Each field is filled from the JSON key named in its @SerializedName, not from the Java field
 * name. Every value is kept as a String, including counts and flags, so callers must parse numbers
 * themselves. Keys that are absent from the JSON leave their fields null.
 */
package com.TelleVan.TelleVanWithTroyBroussard.Beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SubCategoryBean {
   @SerializedName("status")
   private String status;
   @SerializedName("message")
   private String message;
   @SerializedName("systemMsg")
   private String systemMsg;
   @SerializedName("errorCode")
   private String errorCode;
   /**
    * This stays null, not an empty list, when the response has no itemCategoryList key.
    */
   @SerializedName("itemCategoryList")
   private ArrayList<itemCategoryList> itemCategoryList;

   public String getStatus() {
      return this.status;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   public String getMessage() {
      return this.message;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public String getSystemMsg() {
      return this.systemMsg;
   }

   public void setSystemMsg(String systemMsg) {
      this.systemMsg = systemMsg;
   }

   public String getErrorCode() {
      return this.errorCode;
   }

   public void setErrorCode(String errorCode) {
      this.errorCode = errorCode;
   }

   public ArrayList<itemCategoryList> getItemCategoryList() {
      return this.itemCategoryList;
   }

   public void setItemCategoryList(ArrayList<itemCategoryList> itemCategoryList) {
      this.itemCategoryList = itemCategoryList;
   }

   /**
    * A non-static inner class: each entry is tied to an enclosing SubCategoryBean instance.
    */
   public class itemCategoryList implements Serializable {
      @SerializedName("subCategoryId")
      private String subCategoryId;
      /**
       * The JSON key is spelled "subCategoryTitle", while the field and its accessors use
       * "Catrgory". Renaming the field is safe, but changing the annotation breaks the mapping.
       */
      @SerializedName("subCategoryTitle")
      private String subCatrgoryTitle;
      /**
       * Unlike the title, the JSON key itself uses the "Catrgory" spelling, so the server payload
       * must use exactly this key.
       */
      @SerializedName("subCatrgoryImage")
      private String subCatrgoryImage;

      @SerializedName("totalHours")
      private String totalHours;
      @SerializedName("totalLectures")
      private String totalLectures;
      @SerializedName("newLabelFlag")
      private String newLabelFlag;

      public String getSubTitle() {
         return subTitle;
      }

      public void setSubTitle(String subTitle) {
         this.subTitle = subTitle;
      }

      @SerializedName("subTitle")
      private String subTitle;
      /**
       * This is a numeric count held as text; parsing it fails on null or on non-digit input.
       */
      @SerializedName("categoryNotificationsCount")
      private String categoryNotificationsCount;

      public String getSubCategoryId() {
         return this.subCategoryId;
      }

      public void setSubCategoryId(String subCategoryId) {
         this.subCategoryId = subCategoryId;
      }

      public String getSubCatrgoryTitle() {
         return this.subCatrgoryTitle;
      }

      public void setSubCatrgoryTitle(String subCatrgoryTitle) {
         this.subCatrgoryTitle = subCatrgoryTitle;
      }

      public String getSubCatrgoryImage() {
         return this.subCatrgoryImage;
      }

      public void setSubCatrgoryImage(String subCatrgoryImage) {
         this.subCatrgoryImage = subCatrgoryImage;
      }

      public String getCategoryNotificationsCount() {
         return this.categoryNotificationsCount;
      }

      public void setCategoryNotificationsCount(String categoryNotificationsCount) {
         this.categoryNotificationsCount = categoryNotificationsCount;
      }

      public String getTotalHours() {
         return totalHours;
      }

      public void setTotalHours(String totalHours) {
         this.totalHours = totalHours;
      }

      public String getTotalLectures() {
         return totalLectures;
      }

      public void setTotalLectures(String totalLectures) {
         this.totalLectures = totalLectures;
      }

      public String getNewLabelFlag() {
         return newLabelFlag;
      }

      public void setNewLabelFlag(String newLabelFlag) {
         this.newLabelFlag = newLabelFlag;
      }


   }
}
