/*
 * Stand-in for the esign server (and its timestamp service) that the app's Route and the signing
 * library's CreateSignHash call. It listens on 127.0.0.1 only and does the real work: it issues and
 * checks tokens, keeps identity numbers (NIK) with a passphrase and a key and certificate from its
 * own CA, signs PDFs with the library's CreateSignature, signs hashes, timestamps (RFC 3161) and
 * verifies the signatures of any PDF it is sent.
 */
package esignstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.security.CertificateInfo;
import com.itextpdf.text.pdf.security.PdfPKCS7;
import com.itextpdf.text.pdf.security.TSAClientBouncyCastle;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import id.go.elrovik.bsre.digitalsignature.pdfsignature.signing.CreateSignature;
import id.go.elrovik.bsre.panter.constant.Constants;
import id.go.elrovik.bsre.panter.model.apiresponse.CheckUser;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.Detail;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.SignatureDocument;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.SignatureInformation;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.TimeStampInformation;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.VerifyDocument;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.cms.Attribute;
import org.spongycastle.asn1.cms.AttributeTable;
import org.spongycastle.asn1.cms.CMSAttributes;
import org.spongycastle.asn1.nist.NISTObjectIdentifiers;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.ExtendedKeyUsage;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.KeyPurposeId;
import org.spongycastle.asn1.x509.KeyUsage;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.jcajce.JcaCertStore;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.cms.CMSProcessableByteArray;
import org.spongycastle.cms.CMSSignedData;
import org.spongycastle.cms.CMSSignedDataGenerator;
import org.spongycastle.cms.SignerInformation;
import org.spongycastle.cms.SignerInformationStore;
import org.spongycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.spongycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.operator.DigestCalculator;
import org.spongycastle.operator.DigestCalculatorProvider;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.spongycastle.tsp.TSPAlgorithms;
import org.spongycastle.tsp.TimeStampRequest;
import org.spongycastle.tsp.TimeStampResponseGenerator;
import org.spongycastle.tsp.TimeStampToken;
import org.spongycastle.tsp.TimeStampTokenGenerator;
import org.spongycastle.util.encoders.Base64;
import org.spongycastle.util.encoders.Hex;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The esign server on this machine: {@link #start(int)} it and point the system property esign.url
 * at {@link #url()}. One demo user is registered at start.
 */
public class EsignServer {
    public static final String DEMO_NIK = "3201234567890001", DEMO_PASSPHRASE = "rahasia123";
    private static final String API = "/esign/v2/api/entity/", PROVIDER = "SC";
    private static final String CLIENT = "Basic " + Base64.toBase64String("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes(StandardCharsets.UTF_8));
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)"), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final SecureRandom RANDOM = new SecureRandom();

    private record User(String passphrase, PrivateKey key, X509Certificate[] chain) {
    }

    /** A user's error: the HTTP status and the text sent as {"error": ...}. */
    private static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final KeyPair caKeys, tsaKeys;
    private final X509Certificate ca, tsa;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** id_signed to the NIK of the sign request; the uploaded and the signed PDF by id_signed. */
    private final Map<String, String> requests = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploaded = new ConcurrentHashMap<>(), signed = new ConcurrentHashMap<>(), files = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer server;

    private EsignServer(int port) throws Exception {
        if (Security.getProvider(PROVIDER) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        caKeys = rsa();
        tsaKeys = rsa();
        ca = certificate("C=ID, O=Esign Stand-in, CN=Esign Stand-in CA", caKeys.getPublic(), Extension.basicConstraints, new BasicConstraints(true));
        tsa = certificate("C=ID, O=Esign Stand-in, CN=Esign Stand-in TSA", tsaKeys.getPublic(), Extension.extendedKeyUsage, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
        addUser(DEMO_NIK, DEMO_PASSPHRASE);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts a server on port of 127.0.0.1, 0 for a free one.
     */
    public static EsignServer start(int port) throws Exception {
        return new EsignServer(port);
    }

    /**
     * Runs a server on the port given as the first argument, 8080 by default.
     */
    public static void main(String[] args) throws Exception {
        EsignServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
        System.out.println("demo user: NIK " + DEMO_NIK + ", passphrase " + DEMO_PASSPHRASE);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String tsaUrl() {
        return url() + "tsa";
    }

    public X509Certificate caCertificate() {
        return ca;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Registers nik with its passphrase, a new key and a certificate from the CA.
     */
    public void addUser(String nik, String passphrase) throws Exception {
        KeyPair keys = rsa();
        X509Certificate certificate = certificate("C=ID, O=Esign Stand-in, CN=User " + nik, keys.getPublic(),
                Extension.keyUsage, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
        users.put(nik, new User(passphrase, keys.getPrivate(), new X509Certificate[]{certificate, ca}));
    }

    /**
     * Serves body on GET path, as the QR code downloads.
     */
    public void serve(String path, byte[] body) {
        files.put(path.startsWith("/") ? path : "/" + path, body);
    }

    private static KeyPair rsa() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** A certificate for subject signed by the CA (the CA's own when no CA exists yet). */
    private X509Certificate certificate(String subject, PublicKey key, ASN1ObjectIdentifier extension, ASN1Encodable value) throws Exception {
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        X500Name issuer = ca == null ? new X500Name(subject) : X500Name.getInstance(ca.getSubjectX500Principal().getEncoded());
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer, new BigInteger(64, RANDOM),
                new Date(now - day), new Date(now + 730 * day), new X500Name(subject), key);
        builder.addExtension(extension, true, value);
        return new JcaX509CertificateConverter().setProvider(PROVIDER).getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").setProvider(PROVIDER).build(caKeys.getPrivate())));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (Refusal e) {
            reply(exchange, e.status, Collections.singletonMap("error", e.getMessage()));
        } catch (Exception e) {
            reply(exchange, 500, Collections.singletonMap("error", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod(), path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        boolean post = method.equals("POST");
        if (post && path.equals("/token")) {
            reply(exchange, 200, token(exchange.getRequestHeaders().getFirst("Authorization"), form(new String(body, StandardCharsets.UTF_8))));
        } else if (post && path.equals("/tsa")) {
            send(exchange, "application/timestamp-reply", timestamp(body));
        } else if (post && path.equals(API + "sign/hash")) {
            reply(exchange, 200, signHash(form(new String(body, StandardCharsets.UTF_8))));
        } else if (path.startsWith(API)) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                throw new Refusal(401, "Invalid or missing token");
            }
            String call = path.substring(API.length());
            if (!post && call.startsWith("status/")) {
                reply(exchange, 200, status(call.substring("status/".length())));
            } else if (post && call.equals("sign/request")) {
                reply(exchange, 200, request(query.get("nik"), filePart(exchange, body).getValue()));
            } else if (!post && call.startsWith("sign/download/")) {
                byte[] pdf = signed.get(call.substring("sign/download/".length()));
                if (pdf == null) {
                    throw new Refusal(404, "No signed document with that id_signed");
                }
                send(exchange, "application/pdf", pdf);
            } else if (post && call.startsWith("sign/")) {
                reply(exchange, 200, sign(call.substring("sign/".length()), query.get("passphrase"), query.get("approved_info")));
            } else if (post && (call.equals("verify/") || call.equals("verify"))) {
                Map.Entry<String, byte[]> file = filePart(exchange, body);
                reply(exchange, 200, verify(file.getKey(), file.getValue()));
            } else {
                throw new Refusal(404, "No such call: " + method + " " + path);
            }
        } else if (!post && files.containsKey(path)) {
            send(exchange, path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream", files.get(path));
        } else {
            throw new Refusal(404, "Not found: " + path);
        }
    }

    private Map<String, String> token(String authorization, Map<String, String> form) throws Refusal {
        if (!CLIENT.equals(authorization)) {
            throw new Refusal(401, "Unknown client");
        }
        if (!"client_credentials".equals(form.get("grant_type"))) {
            throw new Refusal(400, "grant_type must be client_credentials");
        }
        String token = new BigInteger(160, RANDOM).toString(36);
        tokens.add(token);
        return Collections.singletonMap("access_token", token);
    }

    private CheckUser status(String nik) throws Refusal {
        if (!nik.matches("\\d{16}")) {
            throw new Refusal(400, "A NIK is 16 digits");
        }
        return users.containsKey(nik)
                ? new CheckUser("NIK " + nik + " holds a certificate", 1111, "ISSUE")
                : new CheckUser("NIK " + nik + " is not registered", 1110, "NOT_REGISTERED");
    }

    private Map<String, String> request(String nik, byte[] pdf) throws Refusal {
        if (nik == null || !users.containsKey(nik)) {
            throw new Refusal(400, "NIK is not registered");
        }
        String id = UUID.randomUUID().toString();
        requests.put(id, nik);
        uploaded.put(id, pdf);
        return Collections.singletonMap("id_signed", id);
    }

    /** Signs the stored PDF of request id with its NIK's key through the library, timestamped here. */
    private Map<String, String> sign(String id, String passphrase, String approvedInfo) throws Exception {
        String nik = requests.get(id);
        if (nik == null) {
            throw new Refusal(404, "Unknown id_signed");
        }
        User user = user(nik, passphrase);
        JsonObject info = approvedInfo == null || approvedInfo.isEmpty() ? new JsonObject() : new Gson().fromJson(approvedInfo, JsonObject.class);
        char[] pin = passphrase.toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setKeyEntry("signer", user.key(), pin, user.chain());
        File in = File.createTempFile("esign", ".pdf"), out = File.createTempFile("esign-signed", ".pdf");
        try {
            Files.write(in.toPath(), uploaded.get(id));
            new CreateSignature(keyStore, pin).signDetachedWithCustomMetaAndTsaBsre(in, out, text(info, "reason"), text(info, "location"), tsaUrl());
            signed.put(id, Files.readAllBytes(out.toPath()));
        } finally {
            in.delete();
            out.delete();
        }
        return Collections.singletonMap("message", "Document signed");
    }

    /**
     * A detached CMS over the digest of a PDF's signed bytes, made with the NIK's key. SpongyCastle
     * builds it: iText's PdfPKCS7.getEncodedPKCS7 calls a constructor SpongyCastle 1.58 lacks. The
     * digest calculator hands back the client's digest, so the signed attributes carry it.
     */
    private Map<String, String> signHash(Map<String, String> form) throws Exception {
        User user = user(form.get("nik"), form.get("passphrase"));
        byte[] digest = Base64.decode(form.get("digest"));
        DigestCalculatorProvider given = algorithm -> new DigestCalculator() {
            @Override
            public AlgorithmIdentifier getAlgorithmIdentifier() {
                return algorithm;
            }

            @Override
            public OutputStream getOutputStream() {
                return OutputStream.nullOutputStream();
            }

            @Override
            public byte[] getDigest() {
                return digest;
            }
        };
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(given)
                .build(new JcaContentSignerBuilder("SHA256withRSA").setProvider(PROVIDER).build(user.key()), user.chain()[0]));
        generator.addCertificates(new JcaCertStore(Arrays.asList(user.chain())));
        CMSSignedData cms = generator.generate(new CMSProcessableByteArray(new byte[0]), false);
        String tsaUrl = form.get("tsa");
        if (tsaUrl != null && !tsaUrl.isEmpty()) {
            SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
            TSAClientBouncyCastle tsaClient = new TSAClientBouncyCastle(tsaUrl);
            byte[] token = tsaClient.getTimeStampToken(tsaClient.getMessageDigest().digest(signer.getSignature()));
            AttributeTable unsigned = new AttributeTable(new Attribute(PKCSObjectIdentifiers.id_aa_signatureTimeStampToken, new DERSet(ASN1Primitive.fromByteArray(token))));
            cms = CMSSignedData.replaceSigners(cms, new SignerInformationStore(SignerInformation.replaceUnsignedAttributes(signer, unsigned)));
        }
        return Collections.singletonMap("signature", Base64.toBase64String(cms.getEncoded()));
    }

    private User user(String nik, String passphrase) throws Refusal {
        User user = nik == null ? null : users.get(nik);
        if (user == null) {
            throw new Refusal(400, "NIK is not registered");
        }
        if (!user.passphrase().equals(passphrase)) {
            throw new Refusal(400, "Wrong passphrase");
        }
        return user;
    }

    /** An RFC 3161 reply from the TSA key. */
    private byte[] timestamp(byte[] body) throws Exception {
        TimeStampTokenGenerator generator = new TimeStampTokenGenerator(
                new JcaSimpleSignerInfoGeneratorBuilder().setProvider(PROVIDER).build("SHA256withRSA", tsaKeys.getPrivate(), tsa),
                new JcaDigestCalculatorProviderBuilder().setProvider(PROVIDER).build().get(new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256)),
                new ASN1ObjectIdentifier("1.2.3.4.1"));
        generator.addCertificates(new JcaCertStore(Arrays.asList(tsa, ca)));
        return new TimeStampResponseGenerator(generator, TSPAlgorithms.ALLOWED)
                .generate(new TimeStampRequest(body), new BigInteger(64, RANDOM), new Date()).getEncoded();
    }

    /** Checks every signature of pdf with iText; one that fails makes the summary NOT valid. */
    private VerifyDocument verify(String name, byte[] pdf) throws IOException {
        AcroFields fields = new PdfReader(pdf).getAcroFields();
        List<String> names = fields.getSignatureNames();
        List<Detail> details = new ArrayList<>();
        StringBuilder notes = new StringBuilder();
        for (String field : names) {
            try {
                PdfPKCS7 pkcs7 = fields.verifySignature(field, PROVIDER);
                X509Certificate certificate = pkcs7.getSigningCertificate();
                boolean certified = issuedByCa(certificate);
                // Each later signature is an update after the earlier ones, so only the last must cover the whole file.
                boolean integrity = pkcs7.verify() && (fields.signatureCoversWholeDocument(field) || !field.equals(names.get(names.size() - 1)));
                TimeStampToken token = pkcs7.getTimeStampToken();
                TimeStampInformation tsaInfo = new TimeStampInformation(null, null);
                if (token != null) {
                    for (Object holder : token.getCertificates().getMatches(token.getSID())) {
                        X509Certificate tsaCertificate = new JcaX509CertificateConverter().getCertificate((X509CertificateHolder) holder);
                        tsaInfo = new TimeStampInformation(CertificateInfo.getSubjectFields(tsaCertificate).getField("CN"),
                                pkcs7.verifyTimestampImprint() ? validity(tsaCertificate) : "Timestamp does not match the signature");
                    }
                }
                SignerInformation signer = new CMSSignedData(fields.getSignatureDictionary(field).getAsString(PdfName.CONTENTS).getOriginalBytes())
                        .getSignerInfos().getSigners().iterator().next();
                byte[] hash = ASN1OctetString.getInstance(signer.getSignedAttributes().get(CMSAttributes.messageDigest).getAttrValues().getObjectAt(0)).getOctets();
                details.add(new Detail(
                        new SignatureInformation(certificate.getSubjectX500Principal().getName(), certified,
                                certificate.getIssuerX500Principal().getName(), CertificateInfo.getSubjectFields(certificate).getField("CN"), validity(certificate)),
                        tsaInfo, field,
                        new SignatureDocument(token != null, format((token != null ? pkcs7.getTimeStampDate() : pkcs7.getSignDate()).getTime()),
                                pkcs7.getLocation(), pkcs7.getReason(), Hex.toHexString(hash), integrity, Hex.toHexString(signer.getSignature()))));
                if (!integrity) {
                    notes.append(field).append(": the document was changed after signing. ");
                }
                if (!certified) {
                    notes.append(field).append(": the certificate is not issued by this server's CA. ");
                }
            } catch (Exception e) {
                notes.append(field).append(": unreadable signature (").append(e.getMessage()).append("). ");
            }
        }
        boolean valid = !names.isEmpty() && notes.length() == 0;
        String note = names.isEmpty() ? "The document holds no signature." : valid ? "All " + names.size() + " signature(s) are valid." : notes.toString().trim();
        return new VerifyDocument(valid ? "Document valid" : "Document NOT valid", details, name, names.size(), note);
    }

    private boolean issuedByCa(X509Certificate certificate) {
        try {
            certificate.verify(ca.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private static String validity(X509Certificate certificate) {
        return format(certificate.getNotBefore()) + " - " + format(certificate.getNotAfter());
    }

    private static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(Constants.DATE_FROM_API);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Fields of a query string or a form-urlencoded body. */
    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** The file name and bytes of the multipart/form-data part that has a filename. */
    private static Map.Entry<String, byte[]> filePart(HttpExchange exchange, byte[] body) throws Refusal {
        Matcher boundary = BOUNDARY.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) {
            throw new Refusal(400, "Expected multipart/form-data");
        }
        // ISO-8859-1 maps each byte to one char, so the parts are cut as text and turned back into bytes.
        String data = "\r\n" + new String(body, StandardCharsets.ISO_8859_1), delimiter = "\r\n--" + boundary.group(1);
        for (int at = data.indexOf(delimiter), next; at >= 0; at = next) {
            int start = at + delimiter.length() + 2, headersEnd = data.indexOf("\r\n\r\n", start);
            next = data.indexOf(delimiter, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            Matcher filename = FILENAME.matcher(data.substring(start, headersEnd));
            if (filename.find()) {
                return new AbstractMap.SimpleEntry<>(new String(filename.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                        data.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        throw new Refusal(400, "No file part");
    }

    private static void reply(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] body = new GsonBuilder().disableHtmlEscaping().create().toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }
}
