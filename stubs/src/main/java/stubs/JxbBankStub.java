// Stand-in for Jiangxi Bank's direct-connect front server: answers the detail query (eacqry.AcTrsQry) and the
// receipt print (b2ePmtElecReceipt) over HTTP on loopback, from a ledger CSV whose columns are FIELDS.
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JxbBankStub implements AutoCloseable {
    static final String[] FIELDS = {"Account", "Date", "Currency", "Serial", "DebitCredit", "Amount", "OtherAccount", "OtherName"};
    /** The reply's Record children and the ledger columns they come from. */
    private static final String[] RECORD = {"Currency", "YourRichNbr", "YourRichName", "Amount", "TransDir", "TransNbr"};
    private static final int[] RECORD_COLUMNS = {2, 6, 7, 5, 4, 3};

    private final List<String[]> ledger;
    private final HttpServer server;

    /** Reads the ledger (lines starting with # are comments) and serves it on the loopback port given, 0 for a free one. */
    public JxbBankStub(int port, Path ledgerFile) throws IOException {
        ledger = Files.readAllLines(ledgerFile, UTF_8).stream().filter(line -> !line.isBlank() && !line.startsWith("#"))
                .map(line -> line.split(",", -1)).collect(Collectors.toList());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ent/", this::handle);
        server.start();
    }

    /** The front address, for the host's setting. */
    public String address() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals("/ent/eacqry.AcTrsQry.do") && !path.equals("/ent/b2ePmtElecReceipt.do")) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        Element reply = new Element("Message");
        Element head = new Element("Head");
        reply.addContent(head);
        try {
            Element body = new SAXBuilder().build(exchange.getRequestBody()).getRootElement().getChild("Body");
            reply.addContent(path.contains("AcTrsQry") ? detail(body) : print(body));
            head.addContent(new Element("RejCode").setText("FIN0000"));
        } catch (Rejected e) {
            head.addContent(new Element("RejCode").setText(e.code));
            head.addContent(new Element("RejMsg").setText(e.getMessage()));
        } catch (Exception e) {
            head.addContent(new Element("RejCode").setText("ENT9999"));
            head.addContent(new Element("RejMsg").setText(String.valueOf(e)));
        }
        byte[] bytes = new XMLOutputter(Format.getCompactFormat()).outputString(new Document(reply)).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The account's rows in the currency between BeginDate and EndDate (yyyyMMdd), from currentIndex, at most pageSize. */
    private Element detail(Element request) throws Rejected {
        String account = request.getChildText("AcNo");
        if (ledger.stream().noneMatch(row -> row[0].equals(account))) {
            throw new Rejected("EAC0001", "account " + account + " is not held");
        }
        String begin = request.getChildText("BeginDate");
        String end = request.getChildText("EndDate");
        List<String[]> rows = ledger.stream()
                .filter(row -> row[0].equals(account) && row[2].equals(request.getChildText("Currency")))
                .filter(row -> row[1].replace("-", "").compareTo(begin) >= 0 && row[1].replace("-", "").compareTo(end) <= 0)
                .skip(Long.parseLong(request.getChildText("currentIndex")))
                .limit(Long.parseLong(request.getChildText("pageSize")))
                .collect(Collectors.toList());
        Element list = new Element("List");
        for (String[] row : rows) {
            Element record = new Element("Record");
            for (int i = 0; i < RECORD.length; i++) {
                record.addContent(new Element(RECORD[i]).setText(row[RECORD_COLUMNS[i]]));
            }
            list.addContent(record);
        }
        return new Element("Body").addContent(new Element("recordNumber").setText(String.valueOf(rows.size()))).addContent(list);
    }

    /** The receipt of the serial in list/map/trans: a one-page PDF of its row, base64 in imgBase64. */
    private Element print(Element request) throws Rejected, IOException {
        String serial = request.getChild("list").getChild("map").getChildText("trans");
        String[] row = ledger.stream().filter(r -> r[3].equals(serial)).findFirst()
                .orElseThrow(() -> new Rejected("PMT0001", "no receipt of serial " + serial));
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                text.setLeading(16);
                text.newLineAtOffset(50, 740);
                for (int i = 0; i < FIELDS.length; i++) {
                    text.showText(FIELDS[i] + ": " + row[i]);
                    text.newLine();
                }
                text.endText();
            }
            document.save(out);
            String imgBase64 = Base64.getEncoder().encodeToString(out.toByteArray());
            return new Element("Body").addContent(new Element("imgBase64").setText(imgBase64));
        }
    }

    private static class Rejected extends Exception {
        final String code;

        Rejected(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
