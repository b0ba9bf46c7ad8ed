// Stand-in for the maker's common library: writes a signed-contract PDF (OpenPDF) and stores it in OSS.
package com.jalvivia.common.utils;

import com.jalvivia.base.services.oss.OSSService;
import com.jalvivia.common.domain.UserCashDetails;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;

public class PDFUtil {

    /**
     * Makes the member service contract of the request for the named user, stores it under
     * contract/{type}/{requestNo}.pdf and answers that key.
     */
    public static String getContract(OSSService ossService, UserCashDetails details, int type) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(PageSize.A4);
        try {
            PdfWriter.getInstance(document, out);
            document.open();
            // A standard Chinese font of PDF readers: OpenPDF needs no font file for it.
            BaseFont baseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
            Font body = new Font(baseFont, 12);
            Paragraph title = new Paragraph("会员服务协议", new Font(baseFont, 18, Font.BOLD));
            title.setAlignment(Element.ALIGN_CENTER);
            title.setSpacingAfter(20);
            document.add(title);
            document.add(new Paragraph("协议编号：" + details.getRequestNo(), body));
            document.add(new Paragraph("会员姓名：" + details.getxRealName(), body));
            document.add(new Paragraph("签署日期：" + DateUtil.getDate(new Date(), "yyyy年MM月dd日"), body));
            document.add(new Paragraph("会员确认已阅读并同意本协议的全部条款。", body));
            document.close();
        } catch (Exception e) {
            throw new IllegalStateException("contract pdf failed: " + details.getRequestNo(), e);
        }
        byte[] pdf = out.toByteArray();
        String fileName = "contract/" + type + "/" + details.getRequestNo() + ".pdf";
        ossService.uploadFile(null, new ByteArrayInputStream(pdf), pdf.length, fileName);
        return fileName;
    }
}
